/*
 * Tests for Reader's console input: System.in is replaced with fixed lines and System.out with a
 * buffer, then the printed prompts and error messages are counted. Retrying readers print the
 * error and ask again on a rejected line, null readers return null on an empty or unparsable line
 * without an error, and the date converter rejects days outside the month.
 */
package br.edu.calravio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

// A retrying reader that asks for ever fails its test instead of hanging the build.
@Timeout(value = 10, threadMode = ThreadMode.SEPARATE_THREAD)
class ReaderTest {
	
	private static final String ERROR_ACTION = "INVALID VALUE! TYPE AGAIN.";
	
	/**
	 * The real streams are kept so restoreStreams can put them back after each test.
	 */
	private final InputStream stdin = System.in;
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	
	@BeforeEach
	void captureOutput() {
		// Autoflush makes each println reach the buffer before it is counted.
		System.setOut(new PrintStream(output, true));
	}
	
	@AfterEach
	void restoreStreams() {
		System.setIn(stdin);
		System.setOut(stdout);
	}
	
	/**
	 * Hands System.in all the lines in one read, as a pipe does, then the end of input once. A
	 * read past that end fails the test instead of letting a retrying reader loop for ever.
	 */
	private static void type(String... lines) {
		System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()) {
			private boolean ended = false;
			
			@Override
			public synchronized int read(byte[] buffer, int offset, int length) {
				// The first -1 lets the reader see the end of input; a second read means it is
				// asking again after the end.
				int count = super.read(buffer, offset, length);
				if (count < 0) {
					assertFalse(ended, "read past the end of input");
					ended = true;
				}
				return count;
			}
		});
	}
	
	private int count(String text) {
		// Split with limit -1 keeps trailing empty pieces, so a match at the very end still
		// counts; "a X b X" split on X gives three pieces, so two matches.
		return output.toString().split(Pattern.quote(text), -1).length - 1;
	}
	
	@Test
	void mainWalksThroughEveryPrompt() {
		// Twenty-six lines answer 24 prompts, two of the lines being rejected and asked for again.
		type("abc", "", "x", "", "hello", "world", "", "12", "abc", "7", "x", "9999999999", "5", "6",
				"3,456", "1.5", "bad", "2,5", "2.718", "3.14159", "maybe", "True", "false", "xx", "05/10/2000", "31/03/2021");
		
		Reader.main(new String[0]);
		
		// The 24 prompts, two of them shown again after a rejected line.
		assertEquals(24 + 2, count("Entre com"));
		assertEquals(2, count(ERROR_ACTION));
		assertTrue(output.toString().contains("Data: 31/03/2021"));
		assertTrue(output.toString().endsWith("\n FIM DO PROGRAMA." + System.lineSeparator()));
	}
	
	@Test
	void retryingReadersPromptAgainAfterARejectedLine() {
		// Lines go in pairs, one rejected and one accepted: empty, empty, "12 " with a space, "x",
		// "1.234,5", "x", "maybe" and "nada" are the eight errors; "abc" gives its first
		// character, "3,5" takes the comma as decimal point and "TRUE" shows case is ignored.
		type("", "abc", "", " ", "12 ", "-12", "x", "9999999999", "1.234,5", "3,5", "x", "2,25",
				"maybe", "TRUE", "nada", "05/10/2000");
		
		assertEquals('a', Reader.readCharacter("c: "));
		assertEquals(" ", Reader.readString("s: "));
		assertEquals(-12, Reader.readInt("i: "));
		assertEquals(9999999999L, Reader.readLong("l: "));
		assertEquals(3.5f, Reader.readFloat("f: "));
		assertEquals(2.25, Reader.readDouble("d: "));
		assertTrue(Reader.readBool("b: "));
		assertEquals("05/10/2000", new SimpleDateFormat("dd/MM/yyyy").format(Reader.readDate("t: ")));
		
		assertEquals(8, count(ERROR_ACTION));
		// The int prompt appears twice, once for the rejected "12 " and once for "-12".
		assertEquals(2, count("\n i: "));
		// No line is left, and none can be typed after the end of input.
		assertThrows(NoSuchElementException.class, () -> Reader.readInt("i: "));
	}
	
	@Test
	void nullReadersGiveTheValueOrNull() {
		// A line that is empty or does not parse, such as "4.2" for an int or "2020" for a date,
		// gives null at once, so no error is printed.
		type("z", "", "text", "", "42", "4.2", "42", "x", "0,5", "x", "0,5", "", "false", "1", "01/01/2020", "2020");
		
		assertEquals('z', Reader.readCharacterNull("c: "));
		assertNull(Reader.readCharacterNull("c: "));
		assertEquals("text", Reader.readStringNull("s: "));
		assertNull(Reader.readStringNull("s: "));
		assertEquals(42, Reader.readIntNull("i: "));
		assertNull(Reader.readIntNull("i: "));
		assertEquals(42L, Reader.readLongNull("l: "));
		assertNull(Reader.readLongNull("l: "));
		assertEquals(0.5f, Reader.readFloatNull("f: "));
		assertNull(Reader.readFloatNull("f: "));
		assertEquals(0.5, Reader.readDoubleNull("d: "));
		assertNull(Reader.readDoubleNull("d: "));
		assertFalse(Reader.readBoolNull("b: "));
		assertNull(Reader.readBoolNull("b: "));
		assertNotNull(Reader.readDateNull("t: "));
		assertNull(Reader.readDateNull("t: "));
		assertEquals(0, count(ERROR_ACTION));
	}
	
	@Test
	void converterStringToDateThrowsOnTextAndDaysOutOfRange() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		
		// Text after a full date is ignored, while 31 February throws, so days are not rolled into
		// the next month.
		assertEquals(format.parse("01/01/2020"), Reader.converterStringToDate("01/01/2020abc"));
		assertThrows(ParseException.class, () -> Reader.converterStringToDate("31/02/2021"));
		assertThrows(ParseException.class, () -> Reader.converterStringToDate("nada"));
	}
}
