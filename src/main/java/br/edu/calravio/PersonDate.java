package br.edu.calravio;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

public class PersonDate implements Serializable, Cloneable {
	private static final long serialVersionUID = 5742023530635116349L;
	// campo data
	private Date value;
	
	// construtor padrao
	public PersonDate() {
	}
	
	// construtor parametrizado
	public PersonDate(Date value) {
		this.setValue(value);
	}
	
	// getters e setters
	public Date getValue() {
		return value;
	}
	public void setValue(Date value) {
		this.value = value;
	}
	
	public Integer calculateAge() {
		// variavel
		Integer age = null;
		Calendar currentDate = null;
		Calendar dob = null;
		
		// atributos
		currentDate = Calendar.getInstance();
		dob = Calendar.getInstance();
		
		if (this.value != null) {
			dob.setTime(this.value);
			// Age is the year difference, less one until this year's birthday arrives; e.g. born
			// 10/05/2000 and checked on 09/05/2024 gives 23. A null value gives null.
			age = new Integer(currentDate.get(Calendar.YEAR) - dob.get(Calendar.YEAR));
			if (dob.get(Calendar.MONTH) > currentDate.get(Calendar.MONTH)) {
				age = new Integer(age - 1);
			} else if (dob.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)) {
				if (dob.get(Calendar.DAY_OF_MONTH) > currentDate.get(Calendar.DAY_OF_MONTH)) {
					age = new Integer(age - 1);
				}
			}
		}
		return age;
	}
	
	public void generateDate() {
		// variavies
		Random random = null;
		Calendar currentDate = null;
		String source = null;
		int day = 0;
		int month = 0;
		int year = 0; 
		
		// atributos
		random = new Random();
		// Years are redrawn until they fall between 1921 and the current year, and the date is not
		// later than today.
		currentDate = Calendar.getInstance();
		
		// forcando o laco
		do {
			// gerando o valor para o dia
			day = random.nextInt(32);
			// forcando o valor
			if (day == 0) {
				// Days run 1 to 31 for every month; lenient parsing carries overflow forward, so
				// 31/2/2001 becomes 3 March 2001.
				day += 1;
			}
		} while (day >= 32);
		
		// forcando o laco
		do {
			// gerando o valor para o mes
			month = random.nextInt(13);
			// forcando o valor do mes
			if (month == 0) {
				// Zero is bumped to 1, keeping months between 1 and 12.
				month += 1;
			}
		} while (month >= 13);
		
		// forcando o laco
		do {
			// gerando o valor para o ano
			year = random.nextInt(currentDate.get(Calendar.YEAR) + 1);
		} while ((year <= 1920) || (year > currentDate.get(Calendar.YEAR)) || new GregorianCalendar(year, month - 1, day).after(currentDate));
		
		// formatando a string de origem
		source = String.format("%d/%d/%d", day, month, year);
		try {
			// convertendo a string para data
			this.converterStringToDate(source);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void converterStringToDate(String source) throws Exception {
		DateFormat dateFormat = null;
		dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			// On a parse failure value keeps its previous date and the exception goes to the
			// caller.
			this.value = dateFormat.parse(source);
		} catch (Exception e) {
			throw e;
		}
	}
	
	@Override
	public String toString() {
		// variaveis
		String output = null;
		
		// atributos
		output = String.format("\n Date: %s", this.value != null ? new SimpleDateFormat("dd/MM/yyyy").format(this.value) : "");
		// Age is only computed when a date is set, since calculateAge returns null otherwise.
		output += String.format("\n Age: %s", this.value != null ? this.calculateAge().toString() + " years" : "");
		
		return output;
	}
 	
	@Override
	public PersonDate clone() throws CloneNotSupportedException {
		// variaveis
		PersonDate cloned = null;
		
		// atributos
		cloned = (PersonDate) super.clone();
		// Date is mutable, so the clone gets its own copy.
		cloned.value = this.value != null ? (Date) this.value.clone() : null;
		
		return cloned;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Both hashCode and equals depend only on value.
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof PersonDate))
			return false;
		PersonDate other = (PersonDate) obj;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}
} //fim class PersonDate
