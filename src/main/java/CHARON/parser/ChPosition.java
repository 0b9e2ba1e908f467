package CHARON.parser;

/**
 * A place in the parsed input: 1-based line and column. Lines count over the whole input, so
 * for a project they are global lines of the concatenated files.
 */
public class ChPosition {
  private int line;
  private int col;

  public ChPosition(int line, int col) {
    this.line = line;
    this.col = col;
  }

  public int getLine() {
    return line;
  }

  public int getCol() {
    return col;
  }
}
