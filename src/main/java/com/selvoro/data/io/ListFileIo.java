package com.selvoro.data.io;

import csv.CsvWriter;
import com.selvoro.swing.ui.CsvReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;

/**
 * Can read and write csv files which contain lists of things.
 */
public final class ListFileIo {

    /**
     * Stores a list into a file using the UTF-8 encoding.
     *
     * @param wordList the list to store as file
     * @param file     the file to create
     * @return {@code true} if no exception occured
     */
    public static boolean writeList(List wordList, File file) {
        // The file is truncated and overwritten, not appended to. Both methods use UTF-8, so files
        // written here read back with the same characters.
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        OutputStreamWriter out = null;
        CsvWriter writer = null;
        // Any exception while writing gives false. The streams are still closed in the finally
        // block.
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            out = new OutputStreamWriter(bos, "utf-8");
            writer = new CsvWriter(out, (byte) 0);
            writer.writeAll(wordList);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closing runs outer to inner, so each wrapper passes its buffered data down before
            // the file stream under it closes. A failure while closing is thrown as an
            // AssertionError, even after a write that returned true.
            try {
                if (writer != null) writer.close();
                if (out != null) out.close();
                if (bos != null) bos.close();
                if (fos != null) fos.close();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }


    /**
     * Reads in a list stored in a file. If the file cannot be read then an empty list will be returned.
     *
     * @param file the file to read
     * @return a list of all entries or an empty list if error occures.
     * @see ListFileIo#writeList(java.util.List, java.io.File)
     */
    public static List readList(File file) {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        InputStreamReader isr = null;
        CsvReader reader = null;
        // Stays the empty list unless readAll returns, so a read that fails part way gives back
        // nothing.
        List result = new LinkedList();
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis, 8192);
            isr = new InputStreamReader(bis, "utf-8");
            reader = new CsvReader(isr, (byte) 0);
            result = reader.readAll();
        } catch (Exception e) {
            // the empty list is returned
        } finally {
            try {
                if (reader != null) reader.close();
                if (isr != null) isr.close();
                if (bis != null) bis.close();
                if (fis != null) fis.close();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        return result;
    }
}
