/*
 * Loads text assets from the app's assets folder and keeps them in memory. readFile caches each
 * file's contents by name, or an empty string on failure, and the settings maps are filled from
 * those strings. One instance is created lazily per process, and its constructor reads
 * RSA_config.txt first so the public key is present when ids_config.txt is decoded right after.
 * Plugin configs are loaded only on demand through loadPluginConfig and looked up by file name.
 * Every getter returns an empty string instead of null for an absent key.
 */
package com.ms.sdk.core.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ms.sdk.core.utils.Des;
import com.ms.sdk.core.utils.RSACrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceLoader {
    // Single
    private static ResourceLoader sLoader;

    // Sync lock
    private static final byte[] SYN = new byte[0];

    /**
     * Holds the application context, as getDefault passes, so the singleton does not keep an
     * Activity alive.
     */
    private Context mAppContext;

    /**
     * Key passed to Des.decode in the second decoding attempt of initSkynetConfig; it is filled
     * once by the static initializer below.
     */
    private static StringBuilder sKey;

    // ids_config.txt
    private HashMap<String, String> mConfigs;

    // Files string cache
    private ConcurrentHashMap<String, String> mFileStrings;

    // Plugins configs cache
    private ConcurrentHashMap<String, ConcurrentHashMap<String, String>> mPluginsConfigs;

    // RSA config cache
    private HashMap<String, String> mRSAConfigs;

    static {
        // Assembles the key string piece by piece when the class loads, so it is complete before
        // any instance exists.
        sKey = new StringBuilder();
        sKey.append("i");
        sKey.append("xd");
        sKey.delete(1, 2);
        sKey.append("re");
        int k = 97;
        sKey.append((char) k);
        sKey.append((char) (k + 12));
        sKey.append((char) (k + 18));
        sKey.append("ky");
        int encodeLength = 12 + ((int) Math.pow(2, 3));
        sKey.append(encodeLength);
        int dataCount = (int) Math.log(1);
        sKey.append(dataCount);
        int version = (int) Math.sqrt(81);
        sKey.append(version);
        sKey.append("110");
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner one stops two
     * threads that both saw null from each building one. The first caller's context decides the
     * instance, and later contexts are ignored.
     */
    public static ResourceLoader getDefault(Context context) {
        if (sLoader == null) {
            synchronized (SYN) {
                if (sLoader == null) {
                    sLoader = new ResourceLoader(context.getApplicationContext());
                }
            }
        }
        return sLoader;
    }

    // Create by factory
    private ResourceLoader(Context context) {
        mConfigs = new HashMap<>();
        mFileStrings = new ConcurrentHashMap<>();
        mPluginsConfigs = new ConcurrentHashMap<>();
        mRSAConfigs = new HashMap<>();
        mAppContext = context;

        // Order matters here: initSkynetConfig looks up publicKey, which initRSAConfig must
        // already have put in mRSAConfigs.
        initRSAConfig();
        initSkynetConfig();
    }

    /**
     * Tries three formats in turn: a JSON array of Base64 RSA-encrypted chunks, then a JSON array
     * of DES-encrypted chunks, then a plain JSON object. Any exception moves on to the next
     * format.
     */
    private void initSkynetConfig() {
        String content = readFile("ids_config.txt");
        // An empty string means the asset was missing or unreadable, since readFile never returns
        // null, so no config is loaded.
        if (content.equals("")) {
            return;
        }

        try { // RSA crypt
            JSONArray array = new JSONArray(content);

            String publicKey = getRSAConfig("publicKey");
            StringBuffer sb = new StringBuffer();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Each array element is decrypted on its own and the plaintexts are concatenated,
                // so one JSON text may span several elements.
                byte[] cryptData = Base64.decode(array.getString(i), Base64.NO_WRAP);
                sb.append(new String(RSACrypt.decryptByPublicKey(cryptData, publicKey)));
            }
            // The joined plaintext is URL-encoded JSON and is decoded before parsing.
            String decode = URLDecoder.decode(sb.toString());
            JSONObject object = new JSONObject(decode);
            for (Iterator<?> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next().toString();
                // Values are read with getString, so numbers or booleans are stored in their
                // string form.
                mConfigs.put(key, object.getString(key));
            }
        } catch (Exception e) {
            // Fall back to DES, then to plain JSON
            try {
                JSONArray array = new JSONArray(content);
                StringBuffer sb = new StringBuffer();
                for (int i = 0, length = array.length(); i < length; i++) {
                    sb.append(Des.decode(sKey.toString(), array.getString(i)));
                }
                String decode = URLDecoder.decode(sb.toString(), "utf-8");
                JSONObject object = new JSONObject(decode);
                for (Iterator<?> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next().toString();
                    mConfigs.put(key, object.getString(key));
                }
            } catch (Exception e1) {
                // Last resort: the content is parsed as unencrypted JSON, and if that fails too
                // the error is dropped.
                try {
                    JSONObject object = new JSONObject(content);
                    for (Iterator<?> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next().toString();
                        mConfigs.put(key, object.getString(key));
                    }
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public String getConfig(String key) {
        String s = mConfigs.get(key);
        return s == null ? "" : s;
    }

    /**
     * Parses the asset as a flat JSON object and stores its entries under fileName. An empty or
     * unparsable file, or an object with no keys, stores nothing, so getPluginConfig keeps
     * returning empty strings for it. A later call with a non-empty object replaces the stored
     * map.
     */
    public void loadPluginConfig(String fileName) {
        String content = readFile(fileName);
        if (!content.equals("")) {
            try {
                ConcurrentHashMap<String, String> config = null;
                JSONObject object = new JSONObject(content);
                for (Iterator<?> keys = object.keys(); keys.hasNext(); ) {
                    if (config == null) {
                        config = new ConcurrentHashMap<>();
                    }
                    String key = keys.next().toString();
                    config.put(key, object.getString(key));
                }
                if (config != null)
                    mPluginsConfigs.put(fileName, config);
            } catch (JSONException e) {
            }
        }
    }

    public String getPluginConfig(String fileName, String key) {
        ConcurrentHashMap<String, String> config = mPluginsConfigs.get(fileName);
        if (config == null)
            return "";

        String s = config.get(key);
        return s == null ? "" : s;
    }

    /**
     * Synchronized, so two threads cannot both read the same uncached file. Every result is cached
     * by name, including the empty string for a failed read, so this instance never retries a
     * missing asset.
     */
    public synchronized String readFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String cache = mFileStrings.get(fileName);
        if (cache != null) {
            return cache;
        }

        ByteArrayOutputStream ous = null;
        InputStream ios = null;
        try {
            ios = mAppContext.getAssets().open(fileName);
            byte[] buffer = new byte[1024];
            int length = ios.read(buffer);
            ous = new ByteArrayOutputStream(1024);
            // read returns -1 at end of stream, and the loop stops on any count of zero or less.
            while (length > 0) {
                ous.write(buffer, 0, length);
                length = ios.read(buffer);
            }
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            String s = ous.toString();
            mFileStrings.put(fileName, s);
            return s;
        } catch (IOException e) {
        } finally {
            if (null != ios) {
                try {
                    ios.close();
                } catch (IOException e) {
                }
            }
            if (null != ous) {
                try {
                    ous.close();
                } catch (IOException e) {
                }
            }
        }

        // Reached only when opening or reading the asset threw an IOException.
        mFileStrings.put(fileName, "");
        return "";
    }

    /**
     * RSA_config.txt is a plain JSON object whose entries, publicKey among them, go into
     * mRSAConfigs; a parse error is printed and leaves the map empty.
     */
    private void initRSAConfig() {
        String content = readFile("RSA_config.txt");
        if (!content.equals("")) {
            try {
                JSONObject object = new JSONObject(content);
                for (Iterator<?> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next().toString();
                    mRSAConfigs.put(key, object.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getRSAConfig(String key) {
        String s = mRSAConfigs.get(key);
        return s == null ? "" : s;
    }

}
