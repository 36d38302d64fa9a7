package phonestub;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

/**
 * Stand-in for the phone's key store, which Robolectric has not: a java.security.Provider named
 * "AndroidKeyStore" with only what FingerprintActivity calls. Its KeyStore loads, finds keys and
 * answers whether an alias is there; its KeyGenerator makes AES keys from a KeyGenParameterSpec
 * and keeps them under the spec's alias; its SecretKeyFactory describes a key as a KeyInfo, as a
 * phone does whose keys live in secure hardware that enforces the user authentication the spec
 * asks for. A key's bytes are random and real: the app's Cipher.getInstance("AES/CBC/PKCS7Padding")
 * does its AES on them in a served provider (under Robolectric, Conscrypt). Tests call
 * {@link #install} before the app asks for the store.
 */
public final class PhoneKeyStore extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /** The keys in the phone's secure hardware, by alias. */
    private static final Map<String, PhoneKey> keys = new ConcurrentHashMap<>();

    public PhoneKeyStore() {
        super(NAME, "1.0", "stand-in for the phone's key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("SecretKeyFactory.AES", Factory.class.getName());
    }

    /** A phone with an empty key store: registers the provider under its name (again, for this test's class loader). */
    public static void install() {
        Security.removeProvider(NAME);
        keys.clear();
        Security.addProvider(new PhoneKeyStore());
    }

    /** An AES key of the phone's key store with the spec it was made with. */
    static final class PhoneKey implements SecretKey {
        final KeyGenParameterSpec spec;
        final byte[] bytes;

        PhoneKey(KeyGenParameterSpec spec, byte[] bytes) {
            this.spec = spec;
            this.bytes = bytes;
        }

        @Override
        public String getAlgorithm() {
            return KeyProperties.KEY_ALGORITHM_AES;
        }

        @Override
        public String getFormat() {
            return "RAW";
        }

        @Override
        public byte[] getEncoded() {
            return bytes.clone();
        }
    }

    public static final class Store extends KeyStoreSpi {

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // the phone's store is always open
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Enumeration<String> engineAliases() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int engineSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            }
            spec = (KeyGenParameterSpec) params;
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        /** A new key under the spec's alias, replacing one there; 128 bits unless the spec names a size. */
        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("not initialised");
            }
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 128) / 8];
            random.nextBytes(bytes);
            PhoneKey key = new PhoneKey(spec, bytes);
            keys.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    public static final class Factory extends SecretKeyFactorySpi {

        /** Only KeyInfo: the key is inside secure hardware, and so is the check of the user's authentication. */
        @Override
        protected KeySpec engineGetKeySpec(SecretKey key, Class<?> keySpec) throws InvalidKeySpecException {
            if (!(key instanceof PhoneKey) || !KeyInfo.class.equals(keySpec)) {
                throw new InvalidKeySpecException("only a KeyInfo of a key of this store");
            }
            PhoneKey phoneKey = (PhoneKey) key;
            KeyGenParameterSpec spec = phoneKey.spec;
            return new KeyInfo(spec.getKeystoreAlias(), true, KeyProperties.ORIGIN_GENERATED, phoneKey.bytes.length * 8,
                    spec.getKeyValidityStart(), spec.getKeyValidityForOriginationEnd(), spec.getKeyValidityForConsumptionEnd(),
                    spec.getPurposes(), spec.getEncryptionPaddings(), spec.getSignaturePaddings(),
                    spec.isDigestsSpecified() ? spec.getDigests() : new String[0], spec.getBlockModes(),
                    spec.isUserAuthenticationRequired(), spec.getUserAuthenticationValidityDurationSeconds(),
                    spec.getUserAuthenticationType(), spec.isUserAuthenticationRequired(),
                    spec.isUserAuthenticationValidWhileOnBody(), spec.isUnlockedDeviceRequired(),
                    spec.isUserPresenceRequired(), spec.isInvalidatedByBiometricEnrollment(),
                    spec.isUserConfirmationRequired(), KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT,
                    KeyProperties.UNRESTRICTED_USAGE_COUNT);
        }

        @Override
        protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("keys are made by this store's KeyGenerator");
        }

        @Override
        protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
            throw new InvalidKeyException("keys are made by this store's KeyGenerator");
        }
    }
}
