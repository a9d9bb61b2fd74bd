// Stand-in for the B4XEncryption library (written from this app's calls): password-based AES. The
// output is salt (8 bytes), IV (16 bytes), then the AES/CBC cipher text of a PBKDF2 key.
package anywheresoftware.b4a.object;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
	private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws Exception {
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1024, 128)).getEncoded();
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c;
	}

	public byte[] Encrypt(byte[] data, String password) throws Exception {
		byte[] saltIv = new byte[24];
		new SecureRandom().nextBytes(saltIv);
		byte[] body = cipher(Cipher.ENCRYPT_MODE, password, Arrays.copyOf(saltIv, 8), Arrays.copyOfRange(saltIv, 8, 24)).doFinal(data);
		byte[] out = Arrays.copyOf(saltIv, 24 + body.length);
		System.arraycopy(body, 0, out, 24, body.length);
		return out;
	}

	public byte[] Decrypt(byte[] data, String password) throws Exception {
		return cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(data, 8), Arrays.copyOfRange(data, 8, 24)).doFinal(data, 24, data.length - 24);
	}
}
