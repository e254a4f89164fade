// Parsed before every source file, in the same scope.
