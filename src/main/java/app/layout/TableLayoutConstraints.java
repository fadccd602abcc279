package app.layout;

import java.awt.Insets;

/**
 * Parses a constraint string of flag words and name=value pairs into table-level or cell-level
 * settings. Parsing runs in the constructor, so a bad string throws IllegalArgumentException from
 * construction.
 */
class TableLayoutConstraints {
	
	final TableLayout layout;
	String source;
    
    //Table level attributes
    int columns;
    int tableHorizontal;
    int tableVertical;
    int rowGap;
    int columnGap;
    Insets tableInsets;
	//Cell level attributes
    int cellHorizontal;
    int cellVertical;
	Insets cellInsets;
	int rowWeight;
	int columnWeight;
    int rowSpan;
    int columnSpan;
	int originalColumnSpan;
	int column;
    int skip;
    int position;
	boolean isTableAttributes;
	
	/**
	 * This form always parses the string as table attributes.
	 */
	TableLayoutConstraints(TableLayout layout, String source) {
		this(layout, source, true);
	}
    /**
     *  Simple constructor:  just initialize the member variables to
     *  their default values and parse the source string, if there is one
     */
    TableLayoutConstraints(TableLayout layout, String source, boolean isTableAttributes) {
    	this.layout = layout;
    	
        // Table-level attributes
        this.columns = 1;
        this.tableHorizontal = 5;
        this.tableVertical = 5;
        this.rowGap = 0;
        this.columnGap = 0;
        tableInsets = new Insets(0,0,0,0);

        //Cell-level attributes
        cellHorizontal = 5;
        cellVertical = 5;
        cellInsets = new Insets(0,0,0,0);
        rowWeight = 0;
        columnWeight = 0;
        rowSpan = 1;
        columnSpan = 1;
        // Only the cspan value sets originalColumnSpan, and it sets columnSpan too, so the two
        // start equal.
        originalColumnSpan = columnSpan;
    	// -1 means no column was given. It passes the upper-bound check in applyAttributes.
    	column = -1;
        skip = 0;

        position = 0;
    	
    	this.isTableAttributes = false;
    	
        this.source = source;
        this.isTableAttributes = isTableAttributes;
        // Must run after all the defaults above are set, because parsing overwrites them. Cell
        // constraints also read the layout's table constraints here.
        applyAttributes();
    }

    /**
     *  For debuging:  return state of object as String to dump out
     */
    @Override
    public final String toString() {
    	String NL = System.getProperty("line.separator");

    	String str =
    			"TableLayout Attributes:" + NL + 
    			"isTableAttributes = " + isTableAttributes + NL +
    			"columns = " + columns + NL +
    			"tableHorizontal = " + tableHorizontal + " " +
    			"tableVertical = " + tableVertical + NL +
    			"rGap = " + rowGap + " " +
    			"cGap = " + columnGap + NL +
    			"tableInsets = " + tableInsets + NL +
    			"horizontal = " + cellHorizontal + " " +
    			"vertical = " + cellVertical + NL +
    			"cellInsets = " + cellInsets + NL +
    			"rWeight = " + rowWeight + " " +
    			"cWeight = " + columnWeight + NL +
    			"rSpan = " + rowSpan + " " +
    			"cSpan = " + columnSpan + NL + 
    			"originalCSpan = " + originalColumnSpan + NL +
    			"column = " + column + NL +
    			"skip = " + skip;
    	return str;
    }
    /**
     *  Get the next character in the constraints string
     *  and increment the position index.
     *  <p>
     *  Returns the zero character, byte 0x0, if there
     *  is no character left -- that is, if the index is
     *  past the end of the string.  This avoids having
     *  to check the length of the string everywhere
     *  we use the method.
     */
    private char nextChar() {
        // Returning 0 ends every loop in nextToken, because 0 is not whitespace, a letter or a
        // digit.
        if (position >= source.length())
            return 0;
        // Lowercasing makes keywords case-insensitive, so "COLS=2" matches "cols".
        return Character.toLowerCase(source.charAt(position++));
    }

    /**
     *  Return the next token (a run of letters, a run of digits
     *  or a single other character) from the constraints string
     */
    private String nextToken() {
        StringBuffer tok = new StringBuffer();
        // For example, "cols=3 f" yields "cols", "=", "3", "f", then null.
        char ch = nextChar();
        // Skip white space
        if (Character.isWhitespace(ch))
            do {
                ch = nextChar();
            } while (Character.isWhitespace(ch));
        // Read the token; the character that ended a run is pushed back
        if (Character.isLetter(ch)) {
            do {
                tok.append(ch);
                ch = nextChar();
            } while (Character.isLetter(ch));
            // Pushes back the character that ended the run so the next call starts on it. At the
            // end of the string position was not advanced, so nothing is pushed back.
            if (ch != 0) position--;
        }
        else if (Character.isDigit(ch)) {
            do {
                tok.append(ch);
                ch = nextChar();
            } while (Character.isDigit(ch));
            if (ch != 0) position--;
        }
        else if (ch == 0)
            return null;
        else
            tok.append(ch);

        return new String(tok);
    }

    /**
     * Parse the applicable attributes out of the constraint string, then
     * validate the resulting values.  For cell attributes the defaults are
     * first taken from the layout's table attributes.  Any unrecognized
     * keyword or invalid value throws an IllegalArgumentException.
     */
    private final void applyAttributes() {
        // Initialize the constraint object with cell defaults
    	if (!isTableAttributes) {
	        // Cell defaults come from the layout's table constraints. The insets are cloned so
	        // that itop and similar values change only this cell and not the table's insets.
	        cellHorizontal = TableLayout.getDefaultConstraints(layout).cellHorizontal;
	        cellVertical = TableLayout.getDefaultConstraints(layout).cellVertical;
	        cellInsets = (Insets) TableLayout.getDefaultConstraints(layout).cellInsets.clone();
	        rowWeight = TableLayout.getDefaultConstraints(layout).rowWeight;
	        columnWeight = TableLayout.getDefaultConstraints(layout).columnWeight;
    	}
        // If there isn't a string, do nothing
        if (source == null)
            return;
        // Each call to parseAttribute consumes at least one character, so this loop ends. Trailing
        // whitespace makes nextToken return null and stops it.
        position = 0;
        // Search through the string for terms used to modify the cell
        while (position < source.length())
            parseAttribute();

        if (isTableAttributes) {
        	// Only a zero column count is rejected here.
        	if (columns == 0)
                failInvalidValue("cols=0");
        }
        else {
            // Sanity checks
            if (rowSpan == 0)
                failInvalidValue("rspan=0");
            if (columnSpan == 0)
                failInvalidValue("cspan=0");
            // The column is checked against the table's column count. For example, with cols=3,
            // col=3 fails and reports a max of 2.
            if (column >= TableLayout.getDefaultConstraints(layout).columns)
                failInvalidValue("col=" + column + " (max is " +
                                 (TableLayout.getDefaultConstraints(layout).columns-1) + ")");
        }
    }

    /**
     *  Parse an individual attribute string out of the constraints
     */
    private void parseAttribute() {
        String tok = nextToken();
        if (tok == null) return;

		// Do we match any of the flag words
        for (int i = 0; i < TableLayout.FLAG_NAMES.length; i++) {
            // Flag names are tried before value names, so a token in both lists is treated as a
            // flag.
            if (tok.equals(TableLayout.FLAG_NAMES[i])) {
                applyFlag(tok);
                return;
            }
        }
		
        // Or any of the flag value names?
        for (int i = 0; i < TableLayout.VALUE_NAMES.length; i++) {
            if (tok.equals(TableLayout.VALUE_NAMES[i])) {
                applyValue(tok);
                return;
            }
        }
        
        // fail always throws, so the whole constraint string is rejected.
        fail(tok, "Unrecognized attribute");
    }

    /**
     *  Apply a flag word.
     */
    private void applyFlag(String tok) {
		// Table level
        // Horizontal placement of table
        if ("tnw".equals(tok) || "tw".equals(tok) || "tsw".equals(tok))
            tableHorizontal = 1;
        // These are separate ifs, not else-if, so one token can set both axes. For example, "tnw"
        // gives tableHorizontal 1 and tableVertical 3, "tf" sets both to 5, and "tfh" or "tfv" set
        // one axis only.
        if ("tne".equals(tok) || "te".equals(tok) || "tse".equals(tok))
            tableHorizontal = 2;
        if ("tn".equals(tok) || "tc".equals(tok) || "ts".equals(tok))
            tableHorizontal = 0;
        // Horizontal fill of table
        if ("tf".equals(tok) || "tfh".equals(tok))
            tableHorizontal = 5;
		// Vertical placement of table
        if ("tn".equals(tok) || "tnw".equals(tok) || "tne".equals(tok))
            tableVertical = 3;
        if ("ts".equals(tok) || "tsw".equals(tok) || "tse".equals(tok))
            tableVertical = 4;
        if ("tw".equals(tok) || "tc".equals(tok) || "te".equals(tok))
            tableVertical = 0;
        // Vertical fill of table
        if ("tf".equals(tok) || "tfv".equals(tok))
            tableVertical = 5;
        // Cell-level
        // Horizontal placement of component
        if ("nw".equals(tok) || "w".equals(tok) || "sw".equals(tok))
            cellHorizontal = 1;
        // Cells follow the same scheme. "nw" gives cellHorizontal 1 and cellVertical 3, "f" fills
        // both, and "fh" or "fv" fill one axis.
        if ("ne".equals(tok) || "e".equals(tok) || "se".equals(tok))
            cellHorizontal = 2;
        if ("n".equals(tok) || "c".equals(tok) || "s".equals(tok))
            cellHorizontal = 0;
        // Horizontal fill of component
        if ("f".equals(tok) || "fh".equals(tok))
            cellHorizontal = 5;
        // Vertical placement of component
        if ("n".equals(tok) || "nw".equals(tok) || "ne".equals(tok))
            cellVertical = 3;
        if ("s".equals(tok) || "sw".equals(tok) || "se".equals(tok))
            cellVertical = 4;
        if ("w".equals(tok) || "c".equals(tok) || "e".equals(tok))
            cellVertical = 0;
        // Vertical fill of component
        if ("f".equals(tok) || "fv".equals(tok))
            cellVertical = 5;
    }

    /**
     *  Apply a parameter-style token to the constraint data
     */
    private void applyValue(String tok) {
        String name = tok;

        // Everybody needs a set value
        String eq = nextToken();
        // At the end of the string eq is null, and the message shows 'null'.
        if (eq == null || !"=".equals(eq)) {
            fail(eq, "Expected an '='");
            return;
        }

        // Move on to the value
        tok = nextToken();
        if (tok == null) {
            fail(tok, "Expected an '='");
            return;
        }
        int value = 0;
        try {
            // The value token is a single digit run or one other character. So "col=-1" fails on
            // "-", and a digit run too large for an int fails here as well.
            value = Integer.parseInt(tok);
        } catch (NumberFormatException e) {
            fail(tok, "Expected an integer");
        }

        // Do the assignments
        if ("cols".equals(name))
            columns = value;
        // Set default gap between rows in the table
        else if ("rgap".equals(name))
            rowGap = value;
        // Set default gap between columns in the table
        else if ("cgap".equals(name))
            columnGap = value;
        // Internal table insets
        else if ("titop".equals(name))
            tableInsets.top = value;
        else if ("tibottom".equals(name))
            tableInsets.bottom = value;
        else if ("tileft".equals(name))
            tableInsets.left = value;
        else if ("tiright".equals(name))
            tableInsets.right = value;
        // Internal cell insets
        else if ("itop".equals(name))
            cellInsets.top = value;
        else if ("ibottom".equals(name))
            cellInsets.bottom = value;
        else if ("ileft".equals(name))
            cellInsets.left = value;
        else if ("iright".equals(name))
            cellInsets.right = value;
        else if ("rweight".equals(name))
            rowWeight = value;
        else if ("cweight".equals(name))
            columnWeight = value;
        else if ("rspan".equals(name))
            rowSpan = value;
        else if ("cspan".equals(name)) {
            // Only cspan sets originalColumnSpan.
            columnSpan = value;
            originalColumnSpan = value;
        }
        else if ("col".equals(name))
            column = value;
        else if ("skip".equals(name))
            skip = value;
    }

    /**
     *  Throw an informative exception to indicate a parse error in the
     *  constraint string
     */
    private void fail(String tok, String problem) {
        // The reported position is the index just past the offending token.
        throw new IllegalArgumentException("TableLayout: " + problem
                                           + "; near '" + tok + "' at position " + position
                                           + " in '" + source + "'");
    }

    /**
     *  Throw an exception to indicate an invalid value in the constraint
     *  string
     */
    private void failInvalidValue(String msg) {
        throw new IllegalArgumentException("TableLayout: Invalid value: " + msg);
    }
}
