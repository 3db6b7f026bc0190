package com.sylevo.student.down.writefile;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * The output file of a download, opened by WriteFileThread; the chunks it is handed
 * (Constants.BUFFER_SIZE) are its buffer.
 */
public class BdBufferedRandomAccessFile extends RandomAccessFile {

    public BdBufferedRandomAccessFile(String name, String mode) throws FileNotFoundException {
        super(name, mode);
    }
}
