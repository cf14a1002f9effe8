/*
 * Stores an 11-digit CPF number as an array of digits. It can be built from a long, a digit array
 * or a formatted string, and it can validate or randomly generate the two modulo-11 check digits.
 * Every setter writes the single value array, which becomes null when the input is rejected. The
 * getters render that array as a number or as dotted text. Validation, toString, equals and
 * hashCode all read the same array.
 */
package br.edu.calravio;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Random;

public class CPF implements Serializable, Cloneable{
	
	private static final long serialVersionUID = -5375737087090098122L;
	

	/**
	 * Eleven digits, most significant first, or null when unset or rejected.
	 */
	private int [] value;
	
	
	public CPF(){}
	
	public  CPF(long  value){
		setValue(value);
	}
	
	public  CPF(int []value){
		
		setValue(value);
	}
	
	public CPF(String value){
		
		setValue(value);
	}

	public long getValueLong() {
		long value = 0;
		int order = 10;
		
		if(this.value != null){
			for(int i = 0; i < this.value.length; i++){
				// Digit i is weighted by 10 to the power 10 minus i, so the digits
				// 0,0,0,0,0,0,0,0,0,1,2 give 12; a null array gives 0.
				value += this.value[i] * (long)Math.pow(10, order);
				order--;
			}
			return value;
		}
	
		return value;
	}
	
	public void setValue(long value) {
		converter(value);
	}

	public int [] getValueArray() {
		return value;
	}

	public void setValue(int [] value) {
		// Null or any other length clears the value instead of keeping the old one; the digit
		// range is not checked.
		if(value != null && value.length == 11){
			this.value = value; 
		}else{
			this.value = null;
		}
	}

	public String getValueString() {
		
		String output = null;
 		if(value != null){
 			output = new String();
 			for(int i = 0; i < value.length; i++){
 				// Separators go before indexes 3, 6 and 9, so the digits 1 to 9 followed by 0 and
 				// 9 print as 123.456.789-09.
 				if(i == 3 || i == 6) output += ".";
 				if(i == 9 ) output += "-"; 
 				output += value[i];
 			}
 			return output;
 		}
 		
		return output;
	}

	public void setValue(String value) {
		
		converter(value);
	}
	
	public Boolean isValid(){
		return validateCPF();
	}
	
	
	// Checks both verification digits (modulo 11 weighted sums)
	private Boolean validateCPF(){
		Boolean flag = null;
		int fator = 0;
		int digito = 0;
		int soma = 0;
		int resto = 0;	
		
		if(value != null){
		
			soma = 0;
			fator = 10;
			// Weights 10 down to 2 over the first nine digits; for the digits 1 to 9 the sum is
			// 210, and 210 % 11 is 1, which is under 2, so the digit is 0.
			for(int i = 0; i < 9; i++){
				 soma += value[i]*fator--;
			}
							
			resto = soma % 11;
			if(resto < 2){
				 digito = 0;
			}else{
				 // A remainder of 2 to 10 maps to 9 down to 1, so the digit never exceeds 9.
				 digito = 11 - resto;
			}
			
			if(digito == value[9]){
				
				soma = 0;
				fator = 11;
				// Weights 11 down to 2 over the first ten digits, including the first check digit;
				// for 1 to 9 followed by 0 the sum is 255, the remainder is 2, and the digit is 9.
				for(int i = 0; i < 10; i++){
					 soma += value[i]*fator--;
				}
								
				resto = soma % 11;
				if(resto < 2){
					 digito = 0;
				}else{
					 digito = 11 - resto;
				}

				if(digito == value[10]){
					flag = true;
					return flag;
				}else{
					flag = false;
					return flag;
				}
			}else{
				flag = false;
				return flag;
			}
							
		}else{
			flag = false;
			return flag;
		}
	}
	

	
	private void converter(long value){
		
		long dividend, quotient, rest;
		dividend = quotient = rest =  0;
		
		int index = 0;	
		
		// Positive numbers of up to 11 digits are split, with leading zeros, as getValueLong gives
		// them; any other value leaves the current digits as they were.
		if(value > 0  && value / 100000000000l == 0){
			// Starting at 10^10 and shrinking tenfold peels off one digit per step from the left.
			quotient = 10000000000l;
			dividend = value;
			this.value = new int[11];
			
			while(quotient > 0){			
				this.value[index++] = (int)(dividend / quotient);
				rest = dividend % quotient;
				dividend = rest;
				quotient = quotient/10;
			}
		}
		
		isValid();
	}

	
	public void converter(String value) {
		
		int index = 0;
		Character digit = null;
		
		try {
			// Other lengths leave the current digits untouched. After removing the dots and
			// dashes, exactly 11 characters must remain, or the value becomes null.
			if(value.length() == 14 || value.length() == 11){
				if(value.contains(".")){
					value = value.replace(".", "");
				}
				if(value.contains("-")){
					value = value.replace("-", "");
				}
				if(value.length() == 11){
						
					this.value = new int[11];
					
					for(int i = 0; i < value.length(); i++){
						digit = value.charAt(i);
						this.value[index++] = Integer.parseInt(digit.toString());
					}
				}else{
					this.value = null;
				}
				
			}
		} catch (NumberFormatException e) {
			// A non-digit character aborts the parse part way, so the partially filled array is
			// discarded.
			this.value = null;
		}
		
		isValid();
	}

	
	public void generateCPF(){
		
		Random random = null;
		int fator = 0;
		int soma = 0;
		int resto = 0;
		
		value = new int[11];
		random = new Random();
		
		
		// Nine random digits get check digits computed by the same rules validateCPF uses, and the
		// loop repeats until isValid accepts them.
		do{
			
			for( int i = 0; i < 9; i++){
				value[i] = random.nextInt(10000) % 10;
			}
						
			soma = 0;
			fator = 10;
			for(int i = 0; i < 9; i++){
				 soma += value[i]*fator--;
			}
							
			resto = soma % 11;
			if(resto < 2){
				 value[9] = 0;
			}else{
				 value[9] = 11 - resto;
			}
			
			soma = 0;
			fator = 11;
			for(int i = 0; i < 10; i++){
				 soma += value[i]*fator--;
			}
							
			resto = soma % 11;
			if(resto < 2){
				 value[10] = 0;
			}else{
				 value[10] = 11 - resto;
			}
			
		}while(!isValid());
		
	}
	
	@Override
	public String toString(){
		
		String output = null;
		
		// An empty string replaces the digits when the value is null or fails validation.
		output = String.format("\n CPF: %s", 
				((value != null && isValid()) ? getValueString(): ""));
		
		return output;
	}

	@Override
	public CPF clone()throws CloneNotSupportedException{
		// Object.clone copies the field reference, so the clone shares the same digit array.
		return (CPF)super.clone();
	}



	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash comes from the array contents, which keeps it consistent with equals, where two
		// unset objects compare equal.
		result = prime * result + Arrays.hashCode(value);
		return result;
	}



	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof CPF))
			return false;
		
		CPF other = (CPF) obj;
		
		if (!Arrays.equals(value, other.value))
			return false;
		return true;
	}
		
}
