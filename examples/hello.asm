// Sets the border colour, then writes eight letters to the top row of the screen.
.macro SetBorder(color) {
	lda #color
	sta $d020
}

.pc = $1000 "Main"
start:	:SetBorder(2)
	ldx #0
loop:	lda letters,x
	sta $0400,x
	inx
	cpx #8
	bne loop
	rts

letters:
.for (var i=0; i<8; i++) {
	.byte 1+i
}
