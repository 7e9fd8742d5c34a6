/*
 * Saves dictionaries as deflate-compressed XML files and loads one back, accepting either
 * compressed or plain XML. saveToFile stacks a file stream, a buffer and a deflater, then hands
 * the outermost stream to writeDictionaries. loadFromFile tries loadCompressed and then loadPlain;
 * both pass the stream to readDictionaries and keep only the first dictionary read. The two static
 * read and write methods share one parser and one serializer, which the private constructor
 * fetches from ServiceLocator. getInstance must therefore have run before either static method is
 * called. The XML written is what readDictionaries parses: a dics root of dic elements, each
 * holding ent children plus optional stat and sound children.
 */
package com.selvoro.data;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.Base64;
import com.selvoro.config.ServiceLocator;
import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.logic.DictionaryUtils;
import com.selvoro.logic.TextUtils;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public final class DictionaryArchive {
    /**
     * Set only in the constructor, which getInstance runs on its first call, and shared by every
     * static read and write.
     */
    private static XmlSerializer serializer;

    private static XmlPullParser parser;

    private static DictionaryArchive instance;

    private DictionaryArchive() {
        serializer = ServiceLocator.getXmlSerializer();
        parser = ServiceLocator.getXmlParser();
    }

    /**
     * Builds the single instance on the first call; later calls return that same object.
     */
    public static DictionaryArchive getInstance() {
        if (instance == null) {
            instance = new DictionaryArchive();
        }
        return instance;
    }

    /**
     * Returns true only if writing and every close succeed. Any exception while writing returns
     * false, but the finally block still closes all three streams before the method exits. Stats
     * and sounds go into the file only when their flags are set.
     */
    public synchronized boolean saveToFile(final Dictionary[] dictionaries, final boolean saveStats,
            final boolean saveSounds, final File file) {
        boolean saved = true;
        FileOutputStream out = null;
        BufferedOutputStream bos = null;
        DeflaterOutputStream dos = null;
        try {
            out = new FileOutputStream(file);
            bos = new BufferedOutputStream(out);
            dos = new DeflaterOutputStream(bos);
            writeDictionaries(dictionaries, true, saveStats, saveSounds, dos);
        } catch (Exception ex) {
            return false;
        } finally {
            // The deflater must close first so that it flushes its remaining compressed data into
            // the buffered stream before that stream closes. A failing close fails the save and
            // still closes the streams after it.
            for (OutputStream stream : new OutputStream[] { dos, bos, out }) {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (Exception ex) {
                    saved = false;
                }
            }
        }
        return saved;
    }

    /**
     * Tries the compressed format first. Any exception there falls back to reading the file as
     * plain XML; examples are inflating a plain XML file, or a file with no dic element, where
     * index 0 of an empty array throws. Returns null when both attempts fail. The method is
     * synchronized on the instance, as saveToFile is, so calls through this instance never use the
     * shared parser or serializer at once.
     */
    public synchronized Dictionary loadFromFile(final File file) {
        Dictionary result;
        try {
            result = loadCompressed(file);
        } catch (Exception ex) {
            try {
                result = loadPlain(file);
            } catch (Exception ex2) {
                result = null;
            }
        }
        return result;
    }

    private synchronized Dictionary loadCompressed(final File file) throws XmlPullParserException, IOException {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        InflaterInputStream dis = null;
        Dictionary result;
        try {
            fis = new FileInputStream(file);
            // Read buffer of 1024 * 8 = 8192 bytes beneath the inflater.
            bis = new BufferedInputStream(fis, 1024 * 8);
            dis = new InflaterInputStream(bis);

            // Only the first dictionary in the file is kept; an empty dics root makes this index
            // throw.
            result = readDictionaries(dis)[0];
        } finally {
            // Streams close from the outermost inward.
            if (dis != null) {
                dis.close();
            }
            if (bis != null) {
                bis.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
        return result;
    }

    private synchronized Dictionary loadPlain(final File file) throws XmlPullParserException, IOException {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        Dictionary result;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis, 1024 * 8);

            // Same path as loadCompressed without the inflater, for files stored as uncompressed
            // XML.
            result = readDictionaries(bis)[0];
        } finally {
            if (bis != null) {
                bis.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
        return result;
    }

    /**
     * Stats and sounds are optional per call. A reader must accept a dic without mod, acc, times,
     * sec, p or f. Complexity and both languages must be non-null.
     */
    public static void writeDictionaries(final Dictionary[] dictionaries, final boolean writeHeader,
            final boolean writeStats, final boolean writeSounds, final OutputStream output) throws IOException {
        // Binds the shared serializer to this stream in UTF-8, the encoding readDictionaries asks
        // the parser for.
        serializer.setOutput(output, "utf-8");

        serializer.startTag(null, "dics");

        for (Dictionary dictionary : dictionaries) {
            serializer.startTag(null, "dic");

            serializer.attribute(null, "ex_key", dictionary.getExchangeKey());
            serializer.attribute(null, "title", dictionary.getTitle());
            serializer.attribute(null, "descr", dictionary.getDescription());
            // Complexity is stored as its integer value; readDictionaries maps it back with
            // Level2.fromValue.
            serializer.attribute(null, "compl", String.valueOf(dictionary.getComplexity().getValue()));
            serializer.attribute(null, "lf", dictionary.getFromLanguage().getCode());
            serializer.attribute(null, "lt", dictionary.getToLanguage().getCode());

            // Each stat is plain decimal text. For example, a timesStudied of 3 becomes
            // <times>3</times>, which readDictionaries turns back into a number with
            // Integer.valueOf.
            if (writeStats) {
                serializer.startTag(null, "mod");
                serializer.text(String.valueOf(dictionary.getModified()));
                serializer.endTag(null, "mod");

                serializer.startTag(null, "acc");
                serializer.text(String.valueOf(dictionary.getAccessed()));
                serializer.endTag(null, "acc");

                serializer.startTag(null, "times");
                serializer.text(String.valueOf(dictionary.getTimesStudied()));
                serializer.endTag(null, "times");

                serializer.startTag(null, "sec");
                serializer.text(String.valueOf(dictionary.getTimeSpent()));
                serializer.endTag(null, "sec");
            }

            // Each entry becomes one ent element whose w, t and e attributes carry the word,
            // translation and explanation.
            for (Entry entry : dictionary.getEntries()) {
                serializer.startTag(null, "ent");

                serializer.attribute(null, "w", entry.getWord());
                serializer.attribute(null, "t", entry.getTranslation());
                serializer.attribute(null, "e", entry.getExplanation());

                if (writeStats) {
                    serializer.startTag(null, "p");
                    // Progress and fail counts are each joined into one string; readDictionaries
                    // splits them back with TextUtils.parseIntArray.
                    serializer.text(TextUtils.join(entry.getProgress()));
                    serializer.endTag(null, "p");
                    serializer.startTag(null, "f");
                    serializer.text(TextUtils.join(entry.getFails()));
                    serializer.endTag(null, "f");
                }

                serializer.endTag(null, "ent");
            }

            if (writeSounds) {
                // One sound element per word. The audio bytes are written as Base64 text so that
                // binary data can sit inside XML.
                for (String key : dictionary.getSounds().keySet()) {
                    serializer.startTag(null, "sound");
                    serializer.attribute(null, "w", key);
                    final String encoded = new String(Base64.encode(dictionary.getSounds().get(key)));
                    serializer.text(encoded);
                    serializer.endTag(null, "sound");
                }
            }

            serializer.endTag(null, "dic");
        }

        serializer.endTag(null, "dics");

        // Closes any open tags and flushes the output; the stream itself stays open for the caller
        // to close.
        serializer.endDocument();
    }

    /**
     * Parses the format writeDictionaries produces and returns the dictionaries in document order.
     * A single Dictionary object is filled while its dic element is open; on the closing tag it is
     * added to the result and replaced. Likewise each entry builds up in currentEntry until its
     * closing ent tag hands it to DictionaryUtils.addCard. Tags matching no branch are ignored.
     */
    public static Dictionary[] readDictionaries(final InputStream input) throws XmlPullParserException, IOException {
        final List<Dictionary> result = new LinkedList<Dictionary>();

        parser.setInput(input, "utf-8");

        // Right after setInput the parser must report START_DOCUMENT; any other event stops
        // parsing with an AssertionError.
        if (parser.getEventType() != XmlPullParser.START_DOCUMENT) {
            throw new AssertionError("not a doc start");
        }

        DictionaryUtils.getInstance();

        // Created ahead of the first dic tag, so the loop always has a dictionary to fill.
        Dictionary currentDictionary = new Dictionary();
        Entry currentEntry = null;
        int tag;
        while ((tag = parser.next()) != XmlPullParser.END_DOCUMENT) {
            // getName gives null for non-tag events, and those match neither case of the switch.
            final String name = parser.getName();

            switch (tag) {
            case XmlPullParser.START_TAG:
                if ("dic".equals(name)) {
                    currentDictionary.setExchangeKey(parser.getAttributeValue(null, "ex_key"));
                    currentDictionary.setTitle(parser.getAttributeValue(null, "title"));
                    currentDictionary.setDescription(parser.getAttributeValue(null, "descr"));
                    // A missing compl attribute makes Integer.valueOf(null) throw
                    // NumberFormatException, which is caught here, so complexity stays null.
                    try {
                        currentDictionary.setComplexity(
                                Level2.fromValue(Integer.valueOf(parser.getAttributeValue(null, "compl"))));
                    } catch (Exception ex) {
                        // a missing or corrupted level is left unset
                    }
                    currentDictionary.setFromLanguage(Language.fromCode(parser.getAttributeValue(null, "lf")));
                    currentDictionary.setToLanguage(Language.fromCode(parser.getAttributeValue(null, "lt")));
                } else if ("mod".equals(name)) {
                    // nextText returns the element's text and leaves the parser on that element's
                    // END_TAG. The loop's next call then moves past it, so the closing tags of
                    // mod, acc, times, sec, p, f and sound never reach the END_TAG branch.
                    // Malformed numbers here throw NumberFormatException out of the method, unlike
                    // compl.
                    currentDictionary.setModified(Long.valueOf(parser.nextText()));
                } else if ("acc".equals(name)) {
                    currentDictionary.setAccessed(Long.valueOf(parser.nextText()));
                } else if ("times".equals(name)) {
                    currentDictionary.setTimesStudied(Integer.valueOf(parser.nextText()));
                } else if ("sec".equals(name)) {
                    currentDictionary.setTimeSpent(Long.valueOf(parser.nextText()));
                } else if ("ent".equals(name)) {
                    currentEntry = new Entry();
                    currentEntry.setWord(parser.getAttributeValue(null, "w"));
                    currentEntry.setTranslation(parser.getAttributeValue(null, "t"));
                    currentEntry.setExplanation(parser.getAttributeValue(null, "e"));
                } else if ("p".equals(name)) {
                    // The p and f elements set the counts on the most recently opened ent.
                    currentEntry.setProgress(TextUtils.parseIntArray(parser.nextText()));
                } else if ("f".equals(name)) {
                    currentEntry.setFails(TextUtils.parseIntArray(parser.nextText()));
                } else if ("sound".equals(name)) {
                    final String key = parser.getAttributeValue(null, "w");
                    final byte[] decoded = Base64.decode(parser.nextText());
                    // getSounds creates the map on first use, so this put needs no null check.
                    currentDictionary.getSounds().put(key, decoded);
                }
                break;
            case XmlPullParser.END_TAG:
                if ("ent".equals(name)) {
                    // The entry joins the dictionary only at its closing tag, after its p and f
                    // children have been applied.
                    DictionaryUtils.addCard(currentDictionary, currentEntry);
                } else if ("dic".equals(name)) {
                    result.add(currentDictionary);
                    // A fresh object stops the next dic element from overwriting the dictionary
                    // just stored.
                    currentDictionary = new Dictionary();
                }
                break;
            }
        }

        return result.toArray(new Dictionary[result.size()]);
    }
}
