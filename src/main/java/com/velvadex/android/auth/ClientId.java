package com.velvadex.android.auth;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClientId {

    private int zeroIndex;
    /**
     * The position of the leading character in this array picks the decoder: indexes 0, 3 and 7 go
     * to decodeDivide, 1 and 5 to decodeOr, 2 and 6 to decodeAndNot, and 4 to decodeXor.
     */
    private char[] specialChars = {'~', '!', '@', '#', '$', '%', '^', '&'};

    @Inject
    public ClientId() {
    }

    public final String getClientId() {
        String clientId = "$57391829843916976223193903456000083936933960715659718966911172607085456257536O3420032906076343599525433012877015938533924739609499027385891176361162670192";
        return deobfuscate(clientId);
    }

    public final String getClientSecret() {
        String clientSecret = "$17761911022909610409080880482265358095849955253280116612824468946001309558060103321588713131267195449995O1630509081030422842575311920280081117296664968739198176102094683220737044199929344650951038146197976285";
        return deobfuscate(clientSecret);
    }

    /** Decodes an encoded string; the leading character selects the decoding method.
     * Strings without a known leading character are returned unchanged.
     */
    protected final String deobfuscate(String s) {

        String deobfuscatedString = s;

        if (s.charAt(zeroIndex) == specialChars[0]) {
            deobfuscatedString = decodeDivide(s);
        } else if (s.charAt(zeroIndex) == specialChars[1]) {
            deobfuscatedString = decodeOr(s);
        } else if (s.charAt(zeroIndex) == specialChars[2]) {
            deobfuscatedString = decodeAndNot(s);
        } else if (s.charAt(zeroIndex) == specialChars[3]) {
            deobfuscatedString = decodeDivide(s);

        } else if (s.charAt(zeroIndex) == specialChars[4]) {
            deobfuscatedString = decodeXor(s);

        } else if (s.charAt(zeroIndex) == specialChars[5]) {
            deobfuscatedString = decodeOr(s);

        } else if (s.charAt(zeroIndex) == specialChars[6]) {
            deobfuscatedString = decodeAndNot(s);


        } else if (s.charAt(zeroIndex) == specialChars[7]) {
            deobfuscatedString = decodeDivide(s);
        }

        return deobfuscatedString;
    }

    private String decodeDivide(String s) {
        // Skips five characters (the marker plus four more) and splits on "1"; only the first two
        // pieces are used, so a "1" inside either number moves the split.
        String[] splits = s.substring(1+4).split("1");
        BigDecimal divendString = new BigDecimal(splits[0]);
        BigDecimal dividerString = new BigDecimal(splits[1]);
        // BigDecimal.divide with no MathContext throws ArithmeticException when the quotient has
        // no exact decimal form, and byteValueExact throws unless the quotient is a whole number
        // from -128 to 127.
        BigDecimal result = divendString.divide(dividerString);
        return "4622"+(char)result.byteValueExact();
    }

	private String decodeOr(String s) {
        // Same five-character skip, with "8" as the separator; the bytes of the OR of the two
        // numbers are read in the platform default charset.
        String[] splits = s.substring(1+4).split("8");
        BigInteger num1 = new BigInteger(splits[0]);
        BigInteger num2 = new BigInteger(splits[1]);
        BigInteger sum = num1.or(num2);
        return new String(sum.toByteArray(), Charset.defaultCharset());
    }

	private String decodeXor(String s){
        // Only the marker is skipped here, and the separator is the letter "O", which never occurs
        // among decimal digits; both credential literals start with "$", so both come through this
        // decoder.
        String[] splits = s.substring(1).split("O");
        BigInteger num1 = new BigInteger(splits[0]);
        BigInteger num2  = new BigInteger(splits[1]);
        // XOR is symmetric, so the operand order does not change the result; toByteArray gives the
        // two's-complement bytes, which gain a leading zero byte when the value's top bit is set.
        BigInteger clear = num2.xor(num1);

        return new String(clear.toByteArray(), Charset.forName("UTF-8"));
    }

	private String decodeAndNot(String s){
        // Skips five characters and splits on "9"; andNot keeps the bits of the first number that
        // are clear in the second, and the bytes are read as UTF-16.
        String[] splits = s.substring(1+4).split("9");
        BigInteger num1 = new BigInteger(splits[0]);
        BigInteger num2 = new BigInteger(splits[1]);
        BigInteger sum = num1.andNot(num2);
        return new String(sum.toByteArray(), Charset.forName("UTF-16"));
    }

}
