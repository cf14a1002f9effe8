/*
 * Tests for CPF: each way of building one gives the same text, number and toString, bad input
 * keeps or clears the digits, validity needs both check digits, and equal digits mean equal
 * objects and hash codes.
 */
package br.edu.calravio;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CPFTest {
	
	private static final int [] DIGITS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 9};
	
	@Test
	void readsTextPlainDigitsLongAndArray() {
		// DIGITS is cloned, so whatever CPF does with the array it receives cannot change the
		// constant.
		CPF [] cpfs = {new CPF("123.456.789-09"), new CPF("12345678909"), new CPF(12345678909L), new CPF(DIGITS.clone())};
		
		for(CPF cpf : cpfs){
			assertEquals("123.456.789-09", cpf.getValueString());
			assertEquals(12345678909L, cpf.getValueLong());
			assertEquals("\n CPF: 123.456.789-09", cpf.toString());
		}
		
		// The long for 012.345.678-90 is 1234567890, ten digits, so the round trip gives an equal
		// CPF only if the long constructor puts back the leading zero.
		CPF leadingZero = new CPF("012.345.678-90");
		assertEquals(leadingZero, new CPF(leadingZero.getValueLong()));
	}
	
	@Test
	void rejectedInputClearsOrKeepsTheDigits() {
		CPF cpf = new CPF("123.456.789-09");
		
		// Other lengths, and numbers that are not positive or have more than 11 digits, keep the
		// current digits.
		cpf.setValue("123.456");
		cpf.setValue(123456789090L);
		cpf.setValue(-12345678909L);
		assertEquals("123.456.789-09", cpf.getValueString());
		
		// An 11-character text with a letter, a 14-character text and an array of ten zeros clear
		// the digits to null instead.
		cpf.setValue("1234567890a");
		assertNull(cpf.getValueArray());
		cpf.setValue("12345678909999");
		assertNull(cpf.getValueArray());
		cpf.setValue(new int[10]);
		assertNull(cpf.getValueArray());
		assertThrows(NullPointerException.class, () -> new CPF((String) null));
	}
	
	@Test
	void isValidChecksBothDigits() {
		assertTrue(new CPF("123.456.789-09").isValid());
		// For 123456789 the standard weights 10 down to 2 sum to 210, remainder 1, so the first
		// check digit is 0; a wrong first (19) or second (00) digit fails.
		assertFalse(new CPF("123.456.789-19").isValid());
		assertFalse(new CPF("123.456.789-00").isValid());
		assertFalse(new CPF().isValid());
		assertEquals("\n CPF: ", new CPF("123.456.789-00").toString());
	}
	
	@Test
	void generateCPFGivesAValidFormattedNumber() {
		CPF cpf = new CPF();
		
		cpf.generateCPF();
		
		assertTrue(cpf.isValid());
		assertTrue(cpf.getValueString().matches("\\d{3}\\.\\d{3}\\.\\d{3}-\\d{2}"));
	}
	
	@Test
	void equalsHashCodeAndClone() throws CloneNotSupportedException {
		CPF cpf = new CPF("123.456.789-09");
		CPF copy = cpf.clone();
		
		assertNotSame(cpf, copy);
		assertEquals(cpf, copy);
		assertEquals(cpf, new CPF(12345678909L));
		assertEquals(cpf.hashCode(), new CPF(12345678909L).hashCode());
		assertNotEquals(cpf, new CPF("123.456.789-00"));
		assertEquals(new CPF(), new CPF());
		assertNotEquals(cpf, "123.456.789-09");
	}
}
