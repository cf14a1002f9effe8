/*
 * Reads typed values from standard input through one lazily created Scanner and prompts on
 * standard output. Each private reader calls openScanner before touching the scanner, so the first
 * read from any entry point sets it up. Most readers consume exactly one line per attempt, so a
 * rejected line is never seen again. The boolean reader works on tokens and then drops the rest of
 * the line. Decimal readers accept a comma as the decimal mark, and dates go through the strict
 * converterStringToDate. main runs every reader in a fixed order as a manual console test.
 */
package br.edu.calravio;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.InputMismatchException;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Console input helpers. Each type has three readers. A private one reads a line and throws on bad
 * input. A public one repeats the prompt until the input is valid, and throws
 * NoSuchElementException once standard input has ended. A "Null" one prompts once and returns null
 * instead of throwing.
 */
public class Reader {
	
	/**
	 * Printed after a rejected attempt by each retrying reader, just before the prompt is shown
	 * again.
	 */
	private static final String ERROR_ACTION = "INVALID VALUE! TYPE AGAIN.";
	
	/**
	 * Shared by every read, so the lines it has already taken from System.in are not lost. It is
	 * only replaced when System.in itself is.
	 */
	private static Scanner scanner = null;
	
	/**
	 * Starts null, so the first openScanner call always sees a difference from System.in and
	 * builds the scanner.
	 */
	private static InputStream scannerSource = null;
	
	/**
	 * When System.in has been reassigned, the old Scanner is dropped together with any input it
	 * had buffered but not yet handed out.
	 */
	private static void openScanner() {
		if (scannerSource != System.in) {
			scannerSource = System.in;
			scanner = new Scanner(System.in);
		}
	}
	
	/**
	 * No valid value can follow the end of standard input, so a retrying reader passes it on
	 * instead of asking for ever. A token that is not a boolean throws InputMismatchException, a
	 * NoSuchElementException too, and is asked again.
	 */
	private static void rethrowEndOfInput(Exception e) {
		if (e instanceof NoSuchElementException && !(e instanceof InputMismatchException)) {
			throw (NoSuchElementException) e;
		}
	}
		
	/**
	 * Takes a whole line and keeps only its first character, so "abc" gives 'a' and " x" gives a
	 * space; the rest of the line is consumed and lost. At end of input, nextLine's
	 * NoSuchElementException propagates unchanged.
	 */
	private static Character readCharacter() throws Exception {
		Character value = null;
		String string = null;
		
		openScanner();
	    string = scanner.nextLine();
	    
	    if (string != null && !string.equals("")) {
	    	
		    value = new Character(string.charAt(0));		    
	    
	    } else {
		    		    
	    	// A plain Exception, not a NoSuchElementException, so an empty line makes the retrying
	    	// reader ask again rather than stop.
	    	throw new Exception();
	    
	    }
	    		
		return value;	
	
	}
	
	// Método que exibe a mensagem de operação e retorna um objeto Character. Exibe
	// uma mensagem de erro e solicita que seja tentada a operação novamente caso o
	// valor informado seja inválido.
	public static Character readCharacter(String msg) {
		Character value = null;
		Boolean flag = null;
		
		// The flag is reset at the start of each pass, so the loop ends on the first pass whose
		// read neither threw nor produced null.
		do {
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try {
			
				value = readCharacter();
				
				if (value == null) {
				
					flag = new Boolean(true);
					
					System.out.println(String.format("\n %s", ERROR_ACTION));
					
				}
			
			} catch (Exception e) {
				// Only end of input escapes from here; every other failure falls through to the
				// error message and another pass.
				rethrowEndOfInput(e);
				
				flag = new Boolean(true);
				
				System.out.println(String.format("\n %s", ERROR_ACTION));
				
			}
		
		} while (flag);
		
		return value;	
	
	}
	
	// Método que exibe a mensagem de operação e retorna um objeto Character ou nulo,
	// se o valor informado for inválido.
	public static Character readCharacterNull(String msg) {
		Character value = null;
		
		openScanner();
		
		System.out.print(String.format("\n %s", msg));
		
		// Every exception is caught, end of input included, so the caller gets null both for an
		// empty line and for closed input and cannot tell them apart.
		try {
		
			value = readCharacter();
			
		} catch (Exception e) {
		
			value = null;
			
		}
		
		return value;
	
	}
	
	/**
	 * Returns the line exactly as typed, surrounding spaces included. Only a zero-length line is
	 * rejected, so a line of blanks is accepted.
	 */
	private static String readString() throws Exception {
		String value = null;
		
		openScanner();
	    value = scanner.nextLine();
	    
	    if (value != null) {
	    	if (value.equals("")) {
	    		value = null;
	    		throw new Exception();
	    	}
	    	
	    }
	    	    	
		return value;	
	
	}
	
	public static String readString(String msg) {
		String value = null;
		Boolean flag = null;
		
		do {
		
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try {
			
				value = readString();
				
				if (value == null || value.equals("")) {
					
					System.out.println(String.format("\n %s", ERROR_ACTION));
					
					flag = new Boolean(true);
				}
			
			} catch (Exception e) {
				// End of input is passed on here, while an empty line, which throws a plain
				// Exception, leads to a new prompt.
				rethrowEndOfInput(e);
			
				System.out.println(String.format("\n %s", ERROR_ACTION));
				
				flag = new Boolean(true);
				
			}
		
		} while (flag);
		
		return value;	
	
	}
	
	/**
	 * Prompts once. An empty line makes readString throw, and that becomes null here, as does end
	 * of input.
	 */
	public static String readStringNull(String msg) {
		String value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try {
		
			value = readString();
			
			if (value != null) {
		    	
		    	if (value.equals("")) {
		    		
		    		value = null;
		    		
		    	}
		    	
		    }
			
		} catch (Exception e) {
		
			value = null;
			
		}
		
		return value;
	
	}
	
	/**
	 * Parses the whole line with Integer.parseInt, which does not trim. "42" gives 42, but " 42"
	 * and "" throw NumberFormatException, and so does "2147483648", one past Integer.MAX_VALUE. A
	 * leading '+' or '-' is accepted.
	 */
	private static Integer readInt() throws Exception
	{
		Integer value = null;
		String string = null;
		
		openScanner();
		
		try
		{
		    string = scanner.nextLine();
		    value = new Integer(Integer.parseInt(string));
		}
		catch (Exception e)
		{
			throw e;
		}
		
		return value;	
	
	}
	
	/**
	 * A NumberFormatException is not a NoSuchElementException, so bad digits, blanks and overflow
	 * all lead to another prompt. value is returned only after a pass that did not throw.
	 */
	public static Integer readInt(String msg)
	{
		Integer value = null;
		Boolean flag = null;
		
		do
		{
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try
			{
				value = readInt();
			}
			catch (Exception e)
			{
				rethrowEndOfInput(e);
				System.out.println(String.format("\n %s", ERROR_ACTION));
				flag = new Boolean(true);
			}
		
		} while (flag);
		
		return value;	
	
	}
	
	/**
	 * Any rejected line gives null, and so does end of input. The line is consumed either way, so
	 * the next read starts on fresh input.
	 */
	public static Integer readIntNull(String msg)
	{
		Integer value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try
		{
			value = readInt();
		}
		catch (Exception e)
		{
			value = null;
		}
		
		return value;	
	
	}
	
	/**
	 * Same rules as readInt over the long range: "9223372036854775807" parses, and one more
	 * overflows and throws.
	 */
	private static Long readLong() throws Exception
	{
		Long value = null;
		String string = null;
		
		try
		{
			openScanner();
			string = scanner.nextLine();
		    value = Long.parseLong(string);
		}
		catch (Exception e)
		{
			throw e;
		}
		
		return value;	
	
	}
	
	/**
	 * Retries on malformed or overflowing input in the same way as readInt(String).
	 */
	public static Long readLong(String msg)
	{
		Long value = null;
		Boolean flag = null;
		
		do
		{
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try
			{
				value = readLong();
			}
			catch (Exception e)
			{			
				rethrowEndOfInput(e);
				System.out.println(String.format("\n %s", ERROR_ACTION));
				
				flag = new Boolean(true);
			}
		
		} while (flag);
		
		return value;	
	
	}
	
	/**
	 * Returns null for any line readLong rejects and for end of input.
	 */
	public static Long readLongNull(String msg)
	{
		Long value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try
		{	
			value = readLong();
		}
		catch (Exception e)
		{
			value = null;
		}
		
		return value;
	
	}
	
	/**
	 * Every comma becomes a dot before parsing, so "3,5" reads as 3.5, while "1.234,5" becomes
	 * "1.234.5" and is rejected. Float.parseFloat trims surrounding blanks and also accepts forms
	 * such as "NaN", "Infinity" and "2f". A value too large for a float, like "1e40", gives
	 * Infinity rather than an exception.
	 */
	private static Float readFloat() throws Exception
	{
		Float value = null;
		String string = null;
		
		try
		{
			openScanner();
			
			string = scanner.nextLine();
		    
		    if (string.contains(","))
		    {
		    	string = string.replaceAll(",", ".");
		    }
		    
		    value = Float.parseFloat(string);
		}
		catch (Exception e)
		{
			throw e;
		}
		
		return value;	
	
	}
	
	/**
	 * Inputs that parse to Infinity or NaN end the loop like any other number; only a
	 * NumberFormatException leads to a retry.
	 */
	public static Float readFloat(String msg)
	{
		Float value = null;
		Boolean flag = null;
		
		do
		{
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try
			{
				value = readFloat();
			}
			catch (Exception e)
			{
				rethrowEndOfInput(e);
				System.out.println(String.format("\n %s", ERROR_ACTION));
				
				flag = new Boolean(true);
			}
		
		} while (flag);
		
		return value;	
	
	}
	
	/**
	 * Returns null for any line readFloat rejects and for end of input.
	 */
	public static Float readFloatNull(String msg)
	{
		Float value = null;
		
		try
		{
			System.out.print(String.format("\n %s", msg));
		
			value = readFloat();			
		}
		catch (Exception e)
		{
			value = null;
		}
		
		return value;
	
	}
	
	
	/**
	 * Same comma handling as readFloat, through String.replace, which matches the comma literally,
	 * so "2,75" gives 2.75. Overflowing input such as "1e400" becomes Infinity instead of failing.
	 */
	private static Double readDouble() throws Exception
	{
		Double value = null;
		String string = null;
		
		try
		{
			openScanner();
			
			string = scanner.nextLine();
		    
		    if (string.contains(","))
		    {
		    	string = string.replace(",", ".");
		    }
		    
		    value = Double.parseDouble(string);
		}
		catch (Exception e)
		{
			throw e;
		}
		
		return value;
	
	}
	
	/**
	 * Retries until readDouble parses a line, and passes end of input on.
	 */
	public static Double readDouble(String msg)
	{
		Double value = null;
		Boolean flag = null;
		
		do
		{
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try
			{
				value = readDouble();
			}
			catch (Exception e)
			{			
				rethrowEndOfInput(e);
				System.out.println(String.format("\n %s", ERROR_ACTION));
				
				flag = new Boolean(true);
			}
		
		} while (flag);
		
		return value;
	
	}
	
	/**
	 * Returns null for any line readDouble rejects and for end of input.
	 */
	public static Double readDoubleNull(String msg)
	{
		Double value = null;
		
		try
		{
			System.out.print(String.format("\n %s", msg));
		
			value = readDouble();			
		}
		catch (Exception e)
		{
			value = null;
		}
		
		return value;
	
	}
	
	/**
	 * Works on tokens, unlike the other private readers. nextBoolean skips leading whitespace and
	 * blank lines, then accepts "true" or "false" in any letter case. "yes" throws
	 * InputMismatchException, which counts as bad input. Having no token at all throws a bare
	 * NoSuchElementException, which is passed on.
	 */
	private static Boolean readBool() throws Exception
	{
		Boolean value = null;
		
		openScanner();
		
		try
		{	
			value = scanner.nextBoolean();
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// The rest of the line, or the rejected one, is dropped, so the next read starts on a
			// new line.
			if (scanner.hasNextLine())
			{
				scanner.nextLine();
			}
		}
		
		return value;	
	
	}
	
	/**
	 * The finally block in readBool drops the rest of the line even after a mismatch. So "true
	 * extra" counts as true, and a rejected line is never parsed twice.
	 */
	public static Boolean readBool(String msg)
	{
		Boolean value = null;
		Boolean flag = null;
		
		do
		{
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try
			{
				value = readBool();
			}
			catch (Exception e)
			{			
				rethrowEndOfInput(e);
				System.out.println(String.format("\n %s", ERROR_ACTION));
				
				flag = new Boolean(true);
			}
		
		} while (flag);
		
		return value;
	
	}
	
	/**
	 * Returns null for a token that is not a boolean and for end of input; blank lines are skipped
	 * rather than turned into null.
	 */
	public static Boolean readBoolNull(String msg)
	{
		Boolean value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try
		{	
			value = readBool();
		}
		catch (Exception e)
		{
			value = null;
		}
		
		return value;
	}
	
	/**
	 * The whole line goes to converterStringToDate, so a ParseException for text that is not a
	 * valid dd/MM/yyyy date reaches the caller.
	 */
	private static Date readDate() throws Exception
	{
		Date value = null;
		String source = null;
		
		try
		{	
			openScanner();
			source = scanner.nextLine();
			value = converterStringToDate(source);   
		}
		catch (Exception e)
		{
			throw e;
		}
		
		return value;
	
	}
	
	public static Date readDate(String msg)
	{
		Date value = null;
		Boolean flag = null;
		
		do
		{
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try
			{
				value = readDate();
			}
			catch (Exception e)
			{
				// A ParseException is not a NoSuchElementException, so an invalid date leads to
				// another prompt, while end of input is passed on.
				rethrowEndOfInput(e);
				flag = new Boolean(true);
				
				System.out.println(String.format("\n %s", ERROR_ACTION));
			}
		
		} while (flag);
		
		return value;
	
	}
	
	/**
	 * Returns null for an unparsable date and for end of input.
	 */
	public static Date readDateNull(String msg)
	{
		Date value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try
		{	
			value = readDate();
		}
		catch (Exception e)
		{
			value = null;
		}
		
		return value;
	
	}
	
	/**
	 * Public and independent of the scanner, so it can parse strings from anywhere. A new
	 * SimpleDateFormat is built on each call, and the result is midnight of that day in the JVM
	 * default time zone. "15/08/2021" parses; "2021-08-15" throws ParseException.
	 */
	public static Date converterStringToDate(String source) throws Exception
	{
		Date date = null;
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		try
		{
			// Out-of-range fields, as in "31/02/2021", throw instead of rolling over. Text left
			// after a complete date is ignored, so "01/01/2020abc" is accepted.
			dateFormat.setLenient(false);
			date = dateFormat.parse(source);    
		}
		catch (Exception e)
		{
			throw e;
		}
		
		return date;
	
	}
	
	/**
	 * Every call shares the one scanner, so typed lines are consumed strictly in the order of
	 * these calls. If input ends during a retrying reader, its NoSuchElementException ends main.
	 * The throwing and Null calls instead print their null message and move on.
	 */
	public static void main(String[] args)
	{
		// Used only to show the Null float and double results with exactly two decimals, so
		// 3.14159 shows as 3.14, using the locale's decimal mark.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		
		// Testes da classe Reader.
		
		Character character = null;
		
		
		try
	    {
			System.out.print("\n Entre com um caractere (Throws Exception): ");
	    	
	        character = readCharacter();
	    }
	    catch (Exception e)
	    {
	    	character = null;
	    }
	    
	    System.out.println(String.format("\n Caractere: %s", character != null ? character.toString() : "valor nulo."));
	    
	    
	    character = readCharacter("Entre com um caractere (Not Null): ");
	    
	    // readCharacter(String) returns only after a successful read, so toString is called
	    // without a null check.
	    System.out.println(String.format("\n Caractere: %s", character.toString()));
	    
	    
	    character = readCharacterNull("Entre com um caractere (Null): ");
	    
	    System.out.println(String.format("\n Caractere: %s", character != null ? character.toString() : "valor nulo."));
	    
	    String string = null;
		
		
		try
	    {
			System.out.print("\n Entre com uma string (Throws Exception): ");
	    	
	        string = readString();
	    }
	    catch(Exception e)
	    {
	    	string = null;
	    }
	    
	    System.out.println(String.format("\n String: %s", string != null ? string : "valor nulo."));
	    
	    
	    string = readString("Entre com uma string (Not Null): ");
	    
	    System.out.println(String.format("\n String: %s", string));
	    
	    
	    string = readStringNull("Entre com uma string (Null): ");
	    
	    System.out.println(String.format("\n String: %s", string != null ? string : "valor nulo."));
	    
		Integer intNumber = null;
		
		try
	    {
			System.out.print("\n Entre com um número inteiro (Throws Exception): ");
	    	
	        intNumber = readInt();
	        
	        System.out.println(String.format("\n Número inteiro: %d", intNumber));
	    }
	    catch (Exception e)
	    {
	    	System.out.println("\n Valor nulo.");
	    }
	    
	    intNumber = readInt("Entre com um número inteiro (Not Null): ");
	    
	    System.out.println(String.format("\n Número inteiro: %d", intNumber));
	    
	    intNumber = readIntNull("Entre com um número inteiro (Null): ");
	    
	    System.out.println(String.format("\n Número inteiro: %s", intNumber != null ? intNumber.toString() : "valor nulo."));
	    

		Long longNumber = null;
		
		try
	    {
			System.out.print("\n Entre com um número inteiro longo (Throws Exception): ");
		
	        longNumber = readLong();
	        
	        System.out.println(String.format("\n Número inteiro longo: %d", longNumber));
	    }
	    catch (Exception e)
	    {
	    	System.out.println("\n Valor nulo.");
	    }
	    
	    longNumber = readLong("Entre com um número inteiro longo (Not Null): ");
	    
	    System.out.println(String.format("\n Número inteiro longo: %d", longNumber));
	    
		longNumber = readLongNull("Entre com um número inteiro longo (Null): ");
		
		System.out.println(String.format("\n Número inteiro longo: %s", longNumber != null ? longNumber.toString() : "valor nulo."));
	

		Float floatNumber = null;
		
	    
	    try
	    {
	    	System.out.print("\n Entre com um número real simples precisão (Throws Exception): ");
	    	
	        floatNumber = readFloat();
	        
	        System.out.println(String.format("\n Número real simples precisão: %.2f", floatNumber));
	    }
	    catch (Exception e)
	    {
	    	System.out.println("\n Valor nulo.");
	    }
	    
	    floatNumber = readFloat("Entre com um número real simples precisão (Not Null): ");
	    
	    System.out.println(String.format("\n Número real simples precisão: %.2f", floatNumber));
	    
	    floatNumber = readFloatNull("Entre com um número real simples precisão (Null): ");
	    
	    System.out.println(String.format("\n Número real simples precisão: %s", floatNumber != null ? decimalFormat.format(floatNumber) : "valor nulo"));
	    

	    Double doubleNumber = null;
	    
	    try
	    {
	    	System.out.print("\n Entre com um número real (Throws Exception): ");
	    	
	        doubleNumber = readDouble();
	        
	        System.out.println(String.format("\n Número real: %.2f", doubleNumber));
	    }
	    catch (Exception e)
	    {
	    	System.out.println("\n Valor nulo.");
	    }
	    
	    doubleNumber = readDouble("Entre com um número real (Not Null): ");
	    
	    System.out.println(String.format("\n Número real: %.2f", doubleNumber));
	    
	    doubleNumber = readDoubleNull("Entre com um número real (Null): ");
	    
	    System.out.println(String.format("\n Número real: %s", doubleNumber != null ? decimalFormat.format(doubleNumber) : "valor nulo"));
	    
	    
	    Boolean boolValue = null;
	    
	    try
	    {
	    	System.out.print("\n Entre com um valor booleano (Throws Exception): ");
	    	
	        boolValue = readBool();
	    }
	    catch (Exception e)
	    {
	  
	        boolValue = null;
	    }
	    
	    System.out.println(String.format("\n Valor booleano: %s", boolValue != null ? boolValue.toString() : "valor nulo"));
	    
	    boolValue = readBool("Entre com um valor booleano (Not Null): ");
	    
	    // readBool(String) returns only a parsed value or throws, so no null check is needed here.
	    System.out.println(String.format("\n Valor booleano: %s", boolValue.toString()));
	    
	    boolValue = readBoolNull("Entre com um valor booleano (Null): ");
	    
	    System.out.println(String.format("\n valor booleano: %s", boolValue != null ? boolValue.toString() : "valor nulo."));
	    
	    
	    Date date = null;
	    
	    try
	    {
	    	System.out.print("\n Entre com uma data (Throws Exception): ");
	    	
	        date = readDate();
	    }
	    catch (Exception e)
	    {
	    	date = null;
	    }
	    
	    System.out.println(String.format("\n Data: %s", date != null ? new SimpleDateFormat("dd/MM/yyyy").format(date) : "valor nulo."));
	    

	    date = readDate("Entre com uma data (Not Null): ");
	    
	    // readDate(String) either returns a parsed date or throws at end of input, so formatting
	    // it directly cannot meet null.
	    System.out.println(String.format("\n Data: %s", new SimpleDateFormat("dd/MM/yyyy").format(date)));
	    
	    date = readDateNull("Entre com uma data (Null): ");
	    
	    System.out.println(String.format("\n Data: %s", date != null ? new SimpleDateFormat("dd/MM/yyy").format(date) : "valor nulo."));
	    
	    System.out.println("\n FIM DO PROGRAMA.");
	
	}
	
	
	


}
