/*
 * Registers a JCA provider named AndroidKeyStore that supplies a KeyStore of that type and an AES
 * KeyGenerator, both backed by one static map from alias to key. When the generator is initialised
 * with a KeyGenParameterSpec, it remembers that spec's alias and size, makes a real key with the
 * SunJCE AES generator and stores it under the alias. The Store then looks up, lists and deletes
 * keys in that same map. install has to run before any code asks for these algorithms, and keys
 * stay across tests in one process unless deleted by alias.
 */
package com.huawei.caas;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's hardware key store ("AndroidKeyStore" JCA provider), which the Robolectric host does not
 * have: AES secret keys generated under an alias are kept in memory for the life of the process and handed back by
 * alias. Only secret keys, the members the app's encryptors use.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    /**
     * Static and concurrent so every Store and generator instance shares the same entries from any
     * thread; a repeated alias overwrites the earlier key.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        // The name must be exactly AndroidKeyStore so that KeyStore.getInstance("AndroidKeyStore")
        // and lookups naming this provider resolve here.
        super("AndroidKeyStore", 1.0, "device key store stand-in");
        // The JCA instantiates these class names reflectively, so the nested classes must stay
        // public with their implicit no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Installs the provider once per process. */
    public static void install() {
        // Checking by name makes repeat calls do nothing; if another provider already uses that
        // name, this one is not added.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;

        /**
         * Kept when no size is given: a spec that sets no size reports a non-positive value and
         * leaves 256.
         */
        private int size = 256;

        /**
         * Init without a spec leaves alias null, so the generated key is returned but not stored.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            if (params instanceof KeyGenParameterSpec) {
                alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
                if (((KeyGenParameterSpec) params).getKeySize() > 0) {
                    size = ((KeyGenParameterSpec) params).getKeySize();
                }
            }
        }

        /**
         * A size-only init keeps any alias set by an earlier spec init on the same generator.
         */
        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            size = keySize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Naming SunJCE explicitly gets a software AES generator and avoids resolving back
                // to this provider's own AES entry.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(size);
                SecretKey key = generator.generateKey();
                if (alias != null) {
                    KEYS.put(alias, key);
                }
                return key;
            } catch (java.security.GeneralSecurityException e) {
                // Lookup failures such as a missing SunJCE provider are checked exceptions, which
                // engineGenerateKey cannot declare, so they are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // Only secret keys are held, so certificate queries always answer null or false.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is kept, so a known alias reports the time of this query.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Raw encoded keys and certificate entries are refused; only Key objects can be
            // stored.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // The enumeration walks the live key set of the concurrent map, so aliases added or
            // removed meanwhile may or may not appear.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Nothing is written or read; KeyStore methods throw until load has been called, so
         * callers must still call load before use.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
