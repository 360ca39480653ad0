package com.ai.ipu.server.util.retrace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import proguard.retrace.ReTrace;

/**
 * Restores obfuscated stack traces with a ProGuard mapping file, through ProGuard's ReTrace.
 */
public class Retrace {

    /**
     * Also finds "class.method(Source:line)" frames without the leading "at", as in ANR traces.
     */
    private static final String NONSTANDARD_EXPRESSION =
            "(?:.*?%c\\.%m\\s*\\((?:%s)?(?::?%l)?\\))|" + ReTrace.REGULAR_EXPRESSION;

    /**
     * Kept in memory because ReTrace reads the mapping from a file; each call writes its own copy.
     */
    private final byte[] mapping;

    private final boolean verbose;

    private Retrace(byte[] mapping, boolean verbose) {
        this.mapping = mapping;
        this.verbose = verbose;
    }

    /**
     * @param mappingStream the mapping file, read whole and closed here
     * @param verbose       whether restored frames carry the full method signature
     * @return the retrace, or null when the mapping cannot be read
     */
    public static Retrace createRetrace(InputStream mappingStream, boolean verbose) {
        // The stream is closed whether or not the read succeeds.
        try (InputStream in = mappingStream) {
            return new Retrace(in.readAllBytes(), verbose);
        } catch (IOException e) {
            // A read failure gives null, which callers must check.
            return null;
        }
    }

    public String stackTrace(String stackTrace) throws IOException {
        return retrace(stackTrace, ReTrace.REGULAR_EXPRESSION);
    }

    public String stackTraceForNonstandard(String stackTrace) throws IOException {
        return retrace(stackTrace, NONSTANDARD_EXPRESSION);
    }

    private String retrace(String stackTrace, String expression) throws IOException {
        // Null in, null out.
        if (stackTrace == null) {
            return null;
        }
        // A fresh temp file per call, so concurrent calls never share one.
        File mappingFile = File.createTempFile("mapping", ".txt");
        try {
            Files.write(mappingFile.toPath(), mapping);
            StringWriter out = new StringWriter();
            try (PrintWriter writer = new PrintWriter(out)) {
                new ReTrace(expression, ReTrace.REGULAR_EXPRESSION2, false, verbose, mappingFile)
                        .retrace(new LineNumberReader(new StringReader(stackTrace)), writer);
            }
            // Removes the line break that ends the output.
            return out.toString().replaceAll("\\R$", "");
        } finally {
            // Deleted even when ReTrace throws.
            mappingFile.delete();
        }
    }
}
