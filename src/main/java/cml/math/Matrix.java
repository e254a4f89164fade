package cml.math;

// Represents a matrix of real numbers.
public class Matrix
{
	private int columns, rows;
	private double entries[];
	
	// Describes the solutions of an equation system
	enum Solution {
		NO_SOLUTION, ONE_SOLUTION, INF_SOLUTIONS
	}
	
	// Create a MxN matrix. The size of "entries" must equal M*N
	public Matrix(int rows, int columns, double entries[]) {
		// The array is kept, not copied, so later changes by the caller show through this matrix.
		if (rows*columns != entries.length) throw new RuntimeException("Invalid number of entries");
		
		this.columns = columns;
		this.rows = rows;
		this.entries = entries;
	}
	
	// Copies a matrix
	protected Matrix(Matrix matrix) {
		this.columns = matrix.columns;
		this.rows = matrix.rows;
		// A deep copy of the entries, so solve can work on the copy without touching the original.
		this.entries = matrix.entries.clone();
	}
	
	// Returns entry M,N
	public double get(int m, int n) {
		// Entries are stored row by row: entry (m,n) sits at m*columns+n, e.g. in a 2x3 matrix
		// (1,2) is index 5.
		return entries[m*columns+n];
	}
	
	// Set entry M,N to value
	protected void set(int m, int n, double value) {
		entries[m*columns+n] = value;
	}
	
	// Get rows
	public int rows(){ return rows; }
	
	// Get columns
	public int columns(){ return columns; }

	// Multiply row by k
	private void RowMul(int row, double k, int startCollum) {
		for (int nn = startCollum; nn < columns; nn++) {
			set(row, nn, k*get(row, nn));
		}
	}
	
	// TarRow -= k*SrcRow
	private void RowSubMul(int tarRow, int srcRow, double k, int startCollum)
	{
		for (int nn = startCollum; nn < columns; nn++) {
			set(tarRow, nn, get(tarRow,nn) - k*get(srcRow,nn) );
		}
	}

	// Swap one row with another
	private void SwapRows(int row1, int row2, int startCollum)
	{
		for (int n = startCollum; n < columns; n++)
		{
			double tmp = get(row1, n);
			set(row1, n, get(row2, n));
			set(row2, n, tmp);
		}
	}

	// Returns a solved copy of the equation system represented by this matrix
	public Matrix solve()
	{
		// The Solution result of internalSolve is dropped; only the reduced matrix is returned.
		Matrix m = new Matrix(this);
		m.internalSolve();
		return m;
	}
		
	// Transform this into a reduced row-echelon matrix
	private Solution internalSolve()
	{
		int row = 0;
		int col;
		// The last column is treated as the right-hand side and is never used as a pivot column.
		for (col = 0; col<columns-1 && row<rows; col++)
		{
			int okRow = row;
			while (okRow<rows && get(okRow,col)==0) okRow++;
			// A column with no non-zero entry from row down gets no pivot, and row does not
			// advance.
			if (okRow==rows) continue;
			
			if (okRow != row)
			{
				SwapRows(row,okRow,col);
			}
			
			// The pivot cell is set to exactly 1 afterward rather than computed, avoiding a
			// rounding residue; the scaling starts one column to the right.
			RowMul(row, 1/get(row,col), col+1);
			set(row,col, 1);
			
			for (int mm = row+1; mm < rows; mm++)
			{
				if (get(mm,col) != 0)
				{
					RowSubMul(mm,row,get(mm,col),col+1);
					set(mm,col,0);
				}
			}
			row++;
		}
				
		// Rows from row onward are all zero in their coefficient columns, so a non-zero entry on
		// the right-hand side would signal an inconsistent system.
		for (int testRow=row; testRow < rows; testRow++)
		{
			if (get(testRow,columns-1) != 0) return Solution.NO_SOLUTION;
		}
		
		int reduceCol = columns-1;
		for (int reduceRow=row-1; reduceRow > 0; reduceRow--)
		{
			// Finds the pivot column of this row, i.e. its first non-zero entry.
			for (reduceCol = 0; get(reduceRow,reduceCol)==0; reduceCol++);			
			for (int r=0; r < reduceRow; r++)
			{
				RowSubMul(r, reduceRow, get(r,reduceCol), reduceCol+1);
				set(r,reduceCol,0);
			}
		}
		
		if (row >= columns - 1) return Solution.ONE_SOLUTION;
		else				 return Solution.INF_SOLUTIONS;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int m = 0; m < rows; m++)
		{
			sb.append("[");
			for (int n = 0; n < columns; n++)
			{				
				sb.append(get(m, n));
				if (n != columns-1) sb.append(", ");
			}
			sb.append("]\n");
		}
		return sb.toString();
	}
}
