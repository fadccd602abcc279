/*
 * Static helpers for text exchanged with a CharWriter as single-byte codes, and for result files.
 * bytesToString and feedToReader convert between byte values and letters. formatDecimal and
 * parseScaled convert between scaled integers and decimal text. writeErrorFile and writeOkFile
 * create marker files named after an input file in the configured output directory, and log each
 * step to LogPanel.
 */
package app.util;

import cashRegister.CharWriter;
import cashRegister.CommandsErrors;

import gui.rightPanels.LogPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Random;

import objects.Settings;

public class MiscUtils {

	private static Random r = new Random();
	
    /**
     * Shared scratch space for formatDecimal, which writes backwards from index 32 on every call;
     * each call reuses the same array.
     */
    private static final char[] charBuffer = new char[64];
    private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
	
	public static final String bytesToString(byte[] b) {
		String retS = "";
		
		for (int i = 0; i < b.length; i++) {
			
			// Overwrites each 0xFF byte with a space in the caller's own array, not in a copy.
			if (b[i] == -1)
				b[i] = 0x20;
			
			retS += (char)(b[i] & 0xff);
		}
		// Each replace scans the whole string. The chain turns the bracket, brace, tilde and
		// backslash characters and the values 127 to 176 into letters, largely the reverse of
		// feedToReader's first chain.
		retS = retS.replace('~', 'Đ').replace('\\', 'đ').replace(']', 'č').replace('[', 'ć').replace('{', 'ž').replace('}', 'š').replace((char)128, 'Ć')
				.replace((char)129, 'Č').replace((char)131, 'Ž').replace((char)130, 'Š').replace((char)132, 'Б').replace((char)133, 'В').replace((char)134, 'Г')
				.replace((char)135, 'Д').replace((char)136, 'Ђ').replace((char)137, 'Ж').replace((char)138, 'З').replace((char)139, 'И').replace((char)140, 'Л')
				.replace((char)141, 'Љ').replace((char)142, 'Н').replace((char)143, 'Њ').replace((char)144, 'П').replace((char)145, 'Р').replace((char)146, 'С')
				.replace((char)147, 'Ћ').replace((char)148, 'У').replace((char)149, 'Ф').replace((char)150, 'Х').replace((char)151, 'Ц').replace((char)152, 'Ч')
				.replace((char)153, 'Џ').replace((char)127, 'Ш').replace((char)154, 'б').replace((char)155, 'в').replace((char)156, 'г').replace((char)157, 'д')
				.replace((char)158, 'ђ').replace((char)159, 'ж').replace((char)160,'з').replace((char)161, 'и').replace((char)162, 'л').replace((char)163, 'љ')
				.replace((char)164, 'н').replace((char)165, 'њ').replace((char)166, 'п').replace((char)167, 'р').replace((char)168, 'с').replace((char)169, 'ћ')
				.replace((char)170, 'у').replace((char)171, 'ф').replace((char)172, 'х').replace((char)173, 'ц').replace((char)174, 'ч').replace((char)175, 'џ')
				.replace((char)176, 'ш');
		return retS;
	}
	
	public static final void feedToReader(String s, CharWriter writer) {
		
		// Turns letters into the single-byte values the writer takes. Cyrillic letters that look
		// like Latin ones are sent as the Latin letters, so bytesToString later returns them as
		// Latin.
		s = s.replace('č', ']').replace('ć', '[').replace('ž', '{').replace('š', '}').replace('Ć', (char)128).replace('Č', (char)129).replace('Ž', (char)131).replace('Š', (char)130)
				.replace('Đ', '~').replace('đ', '\\').replace('Б', (char)132).replace('В', (char)133).replace('Г', (char)134).replace('Д', (char)135).replace('Ђ', (char)136)
				.replace('Ж', (char)137).replace('З', (char)138).replace('И', (char)139).replace('Л', (char)140).replace('Љ', (char)141).replace('Н', (char)142)
				.replace('Њ', (char)143).replace('П', (char)144).replace('Р', (char)145).replace('С', (char)146).replace('Ћ', (char)147).replace('У', (char)148)
				.replace('Ф', (char)149).replace('Х', (char)150).replace('Ц', (char)151).replace('Ч', (char)152).replace('Џ', (char)153).replace('Ш', (char)127)
				.replace('А', 'A').replace('Е', 'E').replace('О', 'O').replace('Т', 'T').replace('Ј', 'J').replace('К', 'K').replace('М', 'M')
				.replace('б', (char)154).replace('в', (char)155).replace('г', (char)156).replace('д', (char)157).replace('ђ', (char)158).replace('ж', (char)159)
				.replace('з', (char)160).replace('и', (char)161).replace('л', (char)162).replace('љ', (char)163).replace('н', (char)164).replace('њ', (char)165)
				.replace('п', (char)166).replace('р', (char)167).replace('с', (char)168).replace('ћ', (char)169).replace('у', (char)170).replace('ф', (char)171)
				.replace('х', (char)172).replace('ц', (char)173).replace('ч', (char)174).replace('џ', (char)175).replace('ш', (char)176)
				.replace('а', 'a').replace('е', 'e').replace('о', 'o').replace('т', 't').replace('ј', 'j').replace('к', 'k').replace('м', 'm');
				
				// Runs after the first chain, so the umlauts share codes with other letters: ü
				// shares '{' with ž and Ä shares 128 with Ć, and bytesToString reads these codes
				// back as ž and Ć.
				s = s.replace('ü', '{').replace('ö', ']').replace('ä', '[').replace('ß', '}').replace('Ö', (char)129).replace('Ä', (char)128).replace('Ü', (char)130);

		// Stop at the first character that cannot be written
		try {
			for (int i = 0; i < s.length(); i++)
				writer.writeChar(s.charAt(i));
		} catch (Exception e) {
		}
	}
	
    
    /**
     * Writes digits right to left, inserts '.' once decimalPlaces digits are out, and pads small
     * values with zeros. With 2 places, 1234 gives "12.34", 5 gives "0.05" and 0 gives "0.00"; 5
     * with 0 places gives "5".
     */
    public static final String formatDecimal(long a, int decimalPlaces) {
        
        

        int count = 0, endIndex = 0;
        boolean negative = false;

        if (a < 0) {
            negative = true;
            a *= -1;
        }

        endIndex = charBuffer.length / 2;

        while (true) {
            charBuffer[endIndex - count++] = DIGITS[(int)(a % 10)];
            a /= 10;

            if (a == 0) {
                // Reached when every digit fits in the fraction: zeros pad it to decimalPlaces,
                // then '.' and a leading '0' are added. With 2 places, 12 becomes "0.12".
                if (decimalPlaces != 0 && count <= decimalPlaces + 1) {
                    while (count < decimalPlaces) {
                        charBuffer[endIndex - count++] = '0';
                    }
                    charBuffer[endIndex - count++] = '.';
                    charBuffer[endIndex - count++] = '0';
                }

                if (negative)
                    charBuffer[endIndex - count++] = '-';

                // The text starts at the last char written and ends at endIndex, count chars in
                // all.
                return new String(charBuffer, endIndex - count + 1, count);
            }

            if (count == decimalPlaces)
                charBuffer[endIndex - count++] = '.';
        }
    }
    
    /**
    * Fall unterstützte Formate:
    * 
    * 	0.00
    * 	0,00
    * 	00
    * 	etc.
    * 
    * @param decPlaces Anzahl Dezimalstellen
    */
    public static final long parseScaled(String numeric, int decPlaces) {
        
        // Scales a decimal string to an integer. With 2 places, "12.5" gives 1250 and "12" gives
        // 1200. Extra decimals are cut: "1.234" gives 123. Unparseable input gives 0.
        numeric = numeric.trim();
        // A '.' takes precedence; a ',' is used only when the string has no '.'.
        int idx = numeric.indexOf('.');

        if (idx<0)
        	idx = numeric.indexOf(',');
        
        String part1 = "";
        String part2 = "";
        // With no separator, idx is -1, so part2 below becomes the whole zero-padded string and
        // part1 stays empty: "12" with 2 places gives "1200".
        if (idx<0) {
        	for (int i = 0; i < decPlaces; i++)
        		numeric += "0"; //Dezimalstellen ergänzen falls fehlen
        } else {
        	part1 = numeric.substring(0, idx);
        }
            
        part2 = numeric.substring(idx+1, numeric.length());
        if (idx>=0)
	        while (part2.length()<decPlaces)
	        	part2 += '0'; //Dezimalstellen ergänzen falls fehlen
        if (idx>=0 && part2.length()>decPlaces)
        	part2 = part2.substring(0, decPlaces);
            
        numeric = part1+part2;
        long value = 0;
        try {
            value = Long.parseLong(numeric.trim());
        } catch (Exception e) {
            value = 0;
        }
        
        return value;
    }
    
    /**
     * Ignores InterruptedException, so an interrupt ends the wait early and the thread's interrupt
     * status, cleared by the throw, is not restored.
     */
    public static final void sleep(int timeInMilliseconds) {
    	try {
    		Thread.sleep(timeInMilliseconds);
    	} catch (Exception e) {}
    }
    
    /**
     * Records e in a .ERR file and then rethrows e itself, so the method never returns normally.
     * If writing the file fails, that failure is thrown instead of e.
     */
    public static final void writeErrorFile(String fileName, Exception e) {
      try {
   	LogPanel.println("WRITE ERROR  time="+(new Date()).toString()+"; name: "+fileName+"; error: "+e.getMessage());
   	
    	// Uses the name before its first dot, or the whole name when it has none.
    	File f = new File(Settings.getInstance().outputDir, fileName.replaceFirst("\\..*", "")+".ERR");

    	if (f.exists()) {
    	    // When useThreadDeleteOutput is set, waits deleteOutputTimeout milliseconds before
    	    // deleting an older ERR file of the same name.
    	    if (Settings.getInstance().useThreadDeleteOutput)
                MiscUtils.sleep(Settings.getInstance().deleteOutputTimeout);
    	    
    	    f.delete();
    	}
        OutputStream oStream = new FileOutputStream(f);

        // A CommandsErrors puts its error number first; any other exception gets 1.
        if (e instanceof CommandsErrors) { //gesondert abfangen
            CommandsErrors ce = (CommandsErrors)e;
            oStream.write((ce.getNumError()+" - ").getBytes());
        } else
            oStream.write("1 - ".getBytes());
        
        // String.valueOf writes "null" when the exception has no message, giving for example "1 -
        // null".
        oStream.write(String.valueOf(e.getMessage()).getBytes());
        oStream.flush();
        oStream.close();
	   	LogPanel.println("WRITE ERROR ok");
	   	LogPanel.println();

        throw e;
      } catch (Throwable thrown) {
 	   // Passes on the original error, or the one from writing the ERR file, without declaring it
 	   throw MiscUtils.<RuntimeException>sneakyThrow(thrown);
      }
    }

    /**
     * Creates an empty .OK file with the same base name as the ERR file. createNewFile leaves an
     * existing file as it is, and an IOException reaches the caller.
     */
    public static final void writeOkFile(String fileName) throws IOException {
    	   	LogPanel.println("WRITE OK  time="+(new Date()).toString()+"; name: "+fileName);
    	   	new File(Settings.getInstance().outputDir, fileName.replaceFirst("\\..*", "")+".OK").createNewFile();
    	   	LogPanel.println("WRITE OK ok");
    	   	LogPanel.println();
    }

    /**
     * The cast to T is erased at run time, so thrown leaves unchanged, checked or not. The caller
     * picks T as RuntimeException and needs no throws clause; the return type only lets callers
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
