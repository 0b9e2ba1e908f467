/*
 * Holds one diagnostic (its category, source position, warning flag and message) and renders it as
 * a single line of text through toString. Three constructors cover a full span, a start position
 * taken from a ChPosition, or a line alone. Any position part not supplied is stored as -1, and
 * toString leaves out parts equal to -1. Only the type-check category reads the warning flag.
 */
package CHARON.parser;

public class ErrorHolder
{
  // error types
  public static final int PARSE = 0;
  /**
   * No category uses the value 2; toString has no case for it or for any other unlisted value, so
   * such an error prints only its position and message.
   */
  public static final int IR = 1;
  public static final int TC = 3;
  public static final int SIM = 4;
  public static final int OTHER = 5;
  
  private int type;
  
  private int line;
  private int col;
  private int endline;
  private int endcol;

  private boolean warning;
  private String message;
  
  /**
   * Stores every bound as given; toString reads only line and col, and the end values are just
   * returned by their getters.
   */
  public ErrorHolder(int type, int line, int col, int endline, int endcol,
                     boolean warning, String message)
  {
    this.type = type;
    this.line = line;
    this.col = col;
    this.endline = endline;
    this.endcol = endcol;
    this.warning = warning;
    this.message = message;
  }

  /**
   * pos is dereferenced at once, so it must not be null; the end of the span is unknown here, so
   * both end fields become -1.
   */
  public ErrorHolder(int type, ChPosition pos, boolean warning,
                     String message)
  {
    this.type = type;
    this.line = pos.getLine();
    this.col = pos.getCol();
    this.endline = -1;
    this.endcol = -1;
    this.warning = warning;
    this.message = message;
  }

  /**
   * Column and end are unknown, so toString shows the line only.
   */
  public ErrorHolder(int type, int line, boolean warning, String message)
  {
    this.type = type;
    this.line = line;
    this.col = -1;
    this.endline = -1;
    this.endcol = -1;
    this.warning = warning;
    this.message = message;
  }
 
  public int getLine()
  {
    return line;
  }

  public int getEndLine()
  {
    return endline;
  }

  public int getCol()
  {
    return col;
  }

  public int getEndCol()
  {
    return endcol;
  }

  public String toString()
  {
    String result = new String("");
    switch (type)
    {
    case PARSE:
      result += "ParsingError: ";
      // handle the case in which there is one error message with
      // many lines.
      if (true)
      {
        int start_index = 0;
        // Worked case: for the message "a\r\nb" the newline is at index 2, so the first piece is
        // "a" plus two spaces; the loop then appends "b", and the trim leaves "ParsingError: a
        // b".
        int end_index = message.indexOf("\n");
        if (end_index == -1)
        {
          result += message;
          return result;
        }
        // The carriage return of a CRLF line ending is dropped with the newline.
        result += message.substring(start_index, end_index).replace("\r", "")+"  ";
        start_index = end_index + 1;
        while (start_index <= result.length())
        {
          end_index = message.indexOf("\n", start_index);
          if (end_index == -1)
          {
            result += message.substring(start_index, message.length());
            break;
          }
          result += message.substring(start_index, end_index).replace("\r", "")+"  ";
          start_index = end_index+1; 
        }
        // Parse messages return from inside the switch, so no line or column is appended to
        // them; the padding after the last line is trimmed.
        return result.trim();
      }
      break;
    case IR:
      result += "InternalRepresentationError: ";
      break;
    case TC:
      if (warning) result += "TypeCheckWarning: ";
      else result += "TypeCheckError: ";
	  break;
    case SIM:
      result += "Simulation Error: ";
      break;
    // Messages of this category are returned bare, with no prefix and no position.
    case OTHER:
      result +=  message;
      return result;
    }
    if (line != -1)
    {
      result += "line " + line;
      if (col != -1)
        result += ", column " + col;
    }
    result += ":   "+message;
    return result;
  }
}
