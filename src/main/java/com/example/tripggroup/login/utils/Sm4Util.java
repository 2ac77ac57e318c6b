/*
 * Encrypts and decrypts text with SM4 in ECB mode with PKCS5 padding through the Bouncy Castle
 * provider. Keys and ciphertext are hex strings and plaintext is UTF-8. The string methods
 * encryptEcb and decryptEcb parse hex, delegate to the byte-array methods, which build a fresh
 * cipher per call via generateEcbCipher, and convert the result back. They print errors and return
 * an empty string, while verifyEcb lets errors propagate. Key generation and two Base64 string
 * helpers sit alongside, and main runs an encrypt, verify, Base64 round-trip and decrypt sequence.
 */
package com.example.tripggroup.login.utils;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

public class Sm4Util {


    public static final int DEFAULT_KEY_SIZE = 128;
    public static final String ALGORITHM_NAME = "SM4";
    public static final String ALGORITHM_NAME_ECB_PADDING = "SM4/ECB/PKCS5Padding";
    private static final String ENCODING = "UTF-8";

    static {
        // Registers Bouncy Castle once per class load, only if no provider named BC is present;
        // generateKey looks the provider up by that name.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }

    }

    public Sm4Util() {
    }


    /**
     * 生成十六进制形式的SM4密钥
     *
     * @return
     * @throws Exception
     */
    public static String generateKey() throws Exception {
        // With the default size of 128 bits the key is 16 bytes, so the returned string is 32 hex
        // characters.
        return org.bouncycastle.pqc.math.linearalgebra.ByteUtils.toHexString(generateKey(DEFAULT_KEY_SIZE));
    }

    /**
     * 根据密钥长度生成SM4密钥
     *
     * @param keySize       密钥长度
     * @return
     * @throws Exception
     */
    public static byte[] generateKey(int keySize) throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM_NAME, BouncyCastleProvider.PROVIDER_NAME);
        kg.init(keySize, new SecureRandom());
        return kg.generateKey().getEncoded();
    }

    private static Cipher generateEcbCipher(String algorithmName, int mode, byte[] key) throws Exception {
        // A new provider instance is passed directly instead of being looked up by name, and each
        // call builds and initialises its own Cipher, so callers share no cipher state.
        Cipher cipher = Cipher.getInstance(algorithmName, new BouncyCastleProvider());
        Key sm4Key = new SecretKeySpec(key, ALGORITHM_NAME);
        cipher.init(mode, sm4Key);
        return cipher;
    }


    public static String encryptEcb(String key, String paramStr) {

        String cipherText = "";
        try {
            byte[] keyData = ByteUtils.fromHexString(key);
            byte[] srcData = paramStr.getBytes(ENCODING);

            // PKCS5 padding always adds 1 to 16 bytes, so the 22-byte JSON in main pads to 32
            // bytes, giving 64 hex characters, and a 16-byte input also pads to 32 bytes.
            byte[] cipherArray = encrypt_Ecb_Padding(keyData, srcData);


            cipherText = org.bouncycastle.pqc.math.linearalgebra.ByteUtils.toHexString(cipherArray);
        } catch (Exception e) {
            // Any failure, from the charset lookup through encryption, is printed and reported as
            // an empty string instead of an exception.
            e.printStackTrace();
            return "";
        }
        return cipherText;
    }


    public static byte[] encrypt_Ecb_Padding(byte[] key, byte[] data) throws Exception {
        // The mode 1 is the value of Cipher.ENCRYPT_MODE.
        Cipher cipher = generateEcbCipher(ALGORITHM_NAME_ECB_PADDING, 1, key);
        byte[] bytes = cipher.doFinal(data);
        return bytes;
    }

    public static String decryptEcb(String key, String cipherText) {

        String decryptStr = "";
        // Hex parsing sits outside the try, so anything it throws reaches the caller; only
        // decryption and decoding failures are printed and yield the empty string.
        byte[] keyData = ByteUtils.fromHexString(key);
        byte[] cipherDataByte = ByteUtils.fromHexString(cipherText);
        try {
            byte[] decryptData = decrypt_Ecb_Padding(keyData, cipherDataByte);
            decryptStr = new String(decryptData, ENCODING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptStr;
    }

    public static byte[] decrypt_Ecb_Padding(byte[] key, byte[] cipherText) throws Exception {

        Cipher cipher = generateEcbCipher(ALGORITHM_NAME_ECB_PADDING, Cipher.DECRYPT_MODE, key);
        byte[] bytes = cipher.doFinal(cipherText);
        return bytes;

    }

    /**
     * Decrypts the hex ciphertext and compares the bytes with the UTF-8 encoding of the expected
     * plaintext; unlike decryptEcb, a key or padding error is thrown instead of being reported as
     * false.
     */
    public static boolean verifyEcb(String key, String cipherText, String paramPlainText) throws Exception {
        boolean flag = false;
        byte[] keyData = ByteUtils.fromHexString(key);
        byte[] cipherDataByte = ByteUtils.fromHexString(cipherText);

        byte[] decrypt = decrypt_Ecb_Padding(keyData, cipherDataByte);
        byte[] bytes = paramPlainText.getBytes(ENCODING);

        if (Arrays.equals(decrypt, bytes)) {
            flag = true;
        }

        return flag;

    }


    /**
     * Base64编码
     *
     * @param str
     * @return
     */
    public static String strToBase64(String str) {
        if (str != null) {
            final Base64.Encoder encoder = Base64.getEncoder();
            final String text = str;
            // Null input returns null; otherwise the string's bytes in the platform default
            // charset are encoded.
            String encodedText = encoder.encodeToString(text.getBytes());
            return encodedText;
        }
        return null;
    }

    /**
     * Base64解码
     *
     * @param file_path_code
     * @return
     */
    public static String baseConvertStr(String file_path_code) {
        if (file_path_code != null) {
            Base64.Decoder decoder = Base64.getDecoder();
            try {
                // Invalid Base64 makes decode throw IllegalArgumentException, which this catch
                // does not handle, so it reaches the caller.
                byte[] buffer = decoder.decode(file_path_code);
                String code = new String(buffer, "UTF-8");
                return code;
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    public static void main(String[] args) {
        try {
            String key = "YOUR_SM4_KEY_HEX";
            System.out.println("生成key===" + key);
            String user = "{\"username\":\"user001\"}";
            String sencodeStr = Sm4Util.encryptEcb(key, user);
            System.out.println("加密串---" + sencodeStr);
            String str = Sm4Util.strToBase64(sencodeStr);
            System.out.println("base64编码串---" + str);
            boolean isVerify = Sm4Util.verifyEcb(key, sencodeStr, user);

            System.out.println("是否为同一数据===" + isVerify);
            // The hex ciphertext is Base64-encoded and decoded back, so decryptEcb below receives
            // the same hex string that encryptEcb produced.
            String str1 = Sm4Util.baseConvertStr(Sm4Util.strToBase64(sencodeStr));
            System.out.println("base64解码串---" + str1);
            String decodeStr = Sm4Util.decryptEcb(key, Sm4Util.baseConvertStr(Sm4Util.strToBase64(sencodeStr)));
            System.out.println("解密后数据---" + decodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
