/*
 * Tests for PersonDate, which holds one date: the age it gives relative to today, its text in
 * dd/MM/yyyy form, parsing that keeps the old date on failure, random dates within a year range,
 * and a clone with its own Date.
 */
package br.edu.calravio;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

class PersonDateTest {
	
	// Today less thirty years, moved by the given field and amount.
	private static Date thirtyYearsAgo(int field, int amount) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.YEAR, -30);
		date.add(field, amount);
		return date.getTime();
	}
	
	@Test
	void calculateAgeAndToString() {
		PersonDate person = new PersonDate(thirtyYearsAgo(Calendar.DAY_OF_MONTH, 0));
		
		// Thirty years ago today gives 30; one day or one month later means the birthday has not
		// come yet this year, so 29.
		assertEquals(30, person.calculateAge());
		assertEquals(String.format("\n Date: %s\n Age: 30 years", new SimpleDateFormat("dd/MM/yyyy").format(person.getValue())), person.toString());
		assertEquals(29, new PersonDate(thirtyYearsAgo(Calendar.DAY_OF_MONTH, 1)).calculateAge());
		assertEquals(29, new PersonDate(thirtyYearsAgo(Calendar.MONTH, 1)).calculateAge());
		// Without a date the age is null and toString leaves both values blank.
		assertNull(new PersonDate().calculateAge());
		assertEquals("\n Date: \n Age: ", new PersonDate().toString());
	}
	
	@Test
	void converterStringToDateKeepsTheDateOnBadText() throws Exception {
		PersonDate person = new PersonDate();
		
		person.converterStringToDate("10/05/2000");
		Date date = person.getValue();
		
		assertEquals("10/05/2000", new SimpleDateFormat("dd/MM/yyyy").format(date));
		// Bad text throws ParseException and leaves the stored date as it was.
		assertThrows(ParseException.class, () -> person.converterStringToDate("nada"));
		assertEquals(date, person.getValue());
	}
	
	@Test
	void generateDateFallsBetween1921AndThisYear() {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		Calendar date = Calendar.getInstance();
		PersonDate person = new PersonDate();
		
		// The date is random, so 200 draws are checked to make an out-of-range year likely to
		// show.
		for(int i = 0; i < 200; i++){
			person.generateDate();
			date.setTime(person.getValue());
			assertTrue(date.get(Calendar.YEAR) >= 1921 && date.get(Calendar.YEAR) <= thisYear);
		}
	}
	
	@Test
	void equalsHashCodeAndCloneWithItsOwnDate() throws CloneNotSupportedException {
		PersonDate person = new PersonDate(new Date(0));
		PersonDate copy = person.clone();
		
		assertEquals(person, copy);
		assertEquals(person.hashCode(), copy.hashCode());
		assertEquals(new PersonDate(), new PersonDate().clone());
		
		// Changing the Date from getValue changes person, so getValue hands out the stored Date;
		// the copy keeps the epoch, so clone made its own Date.
		person.getValue().setTime(1000);
		assertEquals(new Date(0), copy.getValue());
		assertNotEquals(person, copy);
		assertNotEquals(new PersonDate(), copy);
	}
}
