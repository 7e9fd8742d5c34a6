package com.selvoro.config;

import org.xmlpull.v1.XmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import com.selvoro.app.settings.Responder;
import com.selvoro.k.api.ApiService;
import com.selvoro.listener.MessageListener;
import com.selvoro.store.DatabaseConnection;
import com.selvoro.store.KeyValueSink;
import com.selvoro.store.PreferenceStore;

/**
 * Provides global access to shared resources which are dictated by dependency injection.
 */
public abstract class ServiceLocator {

    /**
     * Each class is read only on the first matching get; setting it after the instance exists has
     * no effect.
     */
    private static volatile Class loggerClass;
    private static Class storageClass;
    private static Class preferencesClass;
    private static Class apiClass;
    private static Class messageListenerClass;

    /**
     * Null until setVersion or setDataDir is called.
     */
    private static String version;
    private static String dataDir;

    // shared instances
    private static KeyValueSink loggerInstance;
    private static DatabaseConnection storageInstance;
    private static PreferenceStore preferencesInstance;
    private static ApiService apiInstance;
    private static MessageListener messageListenerInstance;

    /**
     * Set directly without creation on demand; getters return null until set.
     */
    private static XmlSerializer xmlSerializer;
    private static XmlPullParser xmlParser;
    private static Responder progressView;

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String v) {
        version = v;
    }

    public static void setDataDir(String dir) {
        dataDir = dir;
    }

    public static String getDataDir() {
        return dataDir;
    }

    /**
     * Sets the class to be instantiated on first call to {@link #getLogger()}.
     */
    public static synchronized void setLoggerClass(Class clazz) {
        loggerClass = clazz;
    }

    /**
     * Sets the class to be instantiated on first call to {@link #getStorage()}.
     */
    public static synchronized void setStorageClass(Class clazz) {
        storageClass = clazz;
    }

    /**
     * Sets the class to be instantiated on first call to {@link #getPreferences()}.
     */
    public static synchronized void setPreferencesClass(Class clazz) {
        preferencesClass = clazz;
    }

    /**
     * Sets the class to be instantiated on first call to {@link #getApi()}.
     */
    public static synchronized void setApiClass(Class clazz) {
        apiClass = clazz;
    }

    /**
     * Sets the class to be instantiated on first call to {@link #getMessageListener()}.
     */
    public static synchronized void setMessageListenerClass(Class clazz) {
        messageListenerClass = clazz;
    }

    /**
     * Returns a {@link DatabaseConnection} instance. Shared across whole application.
     */
    public static synchronized DatabaseConnection getStorage() {
        // Synchronized so concurrent first calls build only one shared instance.
        if (storageInstance != null) {
            return storageInstance;
        }
        try {
            // Needs an accessible no-arg constructor. If setStorageClass was never called, the
            // NullPointerException lands in the catch and surfaces as AssertionError, as do
            // constructor failures.
            storageInstance = (DatabaseConnection) storageClass.newInstance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return storageInstance;
    }

    /**
     * Returns the logger.
     */
    public static synchronized KeyValueSink getLogger() {
        if (loggerInstance != null) {
            return loggerInstance;
        }
        try {
            // Same rules as getStorage: set the class first; failures become AssertionError.
            loggerInstance = (KeyValueSink) loggerClass.newInstance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return loggerInstance;
    }

    /**
     * Returns a {@link PreferenceStore} instance. Shared across whole application.
     */
    public static synchronized PreferenceStore getPreferences() {
        if (preferencesInstance != null) {
            return preferencesInstance;
        }
        try {
            // Same rules as getStorage: set the class first; failures become AssertionError.
            preferencesInstance = (PreferenceStore) preferencesClass.newInstance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return preferencesInstance;
    }

    /**
     * Returns a {@link ApiService} instance. Shared across whole application.
     */
    public static synchronized ApiService getApi() {
        if (apiInstance != null) {
            return apiInstance;
        }
        try {
            // Same rules as getStorage: set the class first; failures become AssertionError.
            apiInstance = (ApiService) apiClass.newInstance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return apiInstance;
    }

    /**
     * Returns a {@link MessageListener} instance. Shared across whole application.
     */
    public static synchronized MessageListener getMessageListener() {
        if (messageListenerInstance != null) {
            return messageListenerInstance;
        }
        try {
            // Same rules as getStorage: set the class first; failures become AssertionError.
            messageListenerInstance = (MessageListener) messageListenerClass.newInstance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return messageListenerInstance;
    }

    public static void setXmlSerializer(XmlSerializer serializer) {
        xmlSerializer = serializer;
    }

    public static XmlSerializer getXmlSerializer() {
        return xmlSerializer;
    }

    public static void setXmlParser(XmlPullParser parser) {
        xmlParser = parser;
    }

    public static XmlPullParser getXmlParser() {
        return xmlParser;
    }

    public static void setProgressView(Responder view) {
        progressView = view;
    }

    public static Responder getProgressView() {
        return progressView;
    }
}
