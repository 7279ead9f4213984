/*
 * Checks the one-line layout of CompactFormatter and that SystemOutConsoleHandler writes to
 * standard output.
 */
package com.obneno.trademax.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class LoggingTest {

  private static LogRecord record() {
    LogRecord record = new LogRecord(Level.INFO, "hello {0}");
    record.setParameters(new Object[] {"world"});
    record.setLoggerName("com.obneno.Sample");
    return record;
  }

  @Test
  public void formatsOneCompactLineThenTheStackTrace() {
    LogRecord record = record();
    record.setThrown(new IllegalStateException("boom"));

    String[] lines = new CompactFormatter().format(record).split(System.lineSeparator());
    // Built with the same default-locale patterns, so the expected text matches on any machine.
    String dateTime = MessageFormat.format("{0,date} {0,time}", new Date(record.getMillis()));
    String threadId = String.format("%-3d", Thread.currentThread().getId());
    // The level is padded to seven characters and the thread id to three, and com.obneno.Sample
    // shortens every package part to its first letter before the formatted message.
    assertEquals(dateTime + " [INFO   ][" + threadId + "] c.o.Sample | hello world", lines[0]);
    assertEquals("java.lang.IllegalStateException: boom", lines[1]);
  }

  @Test
  public void theConsoleHandlerWritesToStandardOutput() {
    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured, true));
    try {
      // Created after the redirect, so the buffer receives the record whether the handler binds
      // System.out now or when it publishes.
      Handler handler = new SystemOutConsoleHandler();
      handler.setFormatter(new CompactFormatter());
      handler.publish(record());
      handler.flush();
    } finally {
      System.setOut(out);
    }
    assertTrue(captured.toString().endsWith("c.o.Sample | hello world" + System.lineSeparator()));
  }
}
