/*
 * A log formatter that writes each record on one line as the date and time, the level padded to 7
 * characters in brackets, the thread id padded to 3 characters, the dotted logger name reduced to
 * initials except its last part, and the message. Any thrown exception's stack trace follows on
 * later lines.
 */
package com.obneno.trademax.common.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.regex.Pattern;

public class CompactFormatter extends Formatter {

  private final static Pattern QUOTED_PERIOD = Pattern.compile(Pattern.quote("."));
  /**
   * The date, the argument array and the MessageFormat are reused on every call, which is why
   * format is synchronized.
   */
  private Date dat = new Date();
  private static final String format = "{0,date} {0,time}";
  private MessageFormat formatter;

  private Object args[] = new Object[1];

  /**
   * The line separator is read once per formatter, inside a privileged block.
   */
  private String lineSeparator = AccessController.doPrivileged(new PrivilegedAction<String>() {
    public String run() {
      return System.getProperty("line.separator");
    }
  });

  /**
   * Format the given LogRecord.
   *
   * @param logRecord the log record to be formatted.
   * @return a formatted log record
   */
  @Override
  public synchronized String format(LogRecord logRecord) {
    StringBuilder log = new StringBuilder();

    // Minimize memory allocations here.
    dat.setTime(logRecord.getMillis());
    args[0] = dat;
    StringBuffer dateTime = new StringBuffer();
    // The MessageFormat is built lazily on first use and then reused.
    if(formatter == null){
      formatter = new MessageFormat(format);
    }
    formatter.format(args, dateTime, null);
    log.append(dateTime);
    log.append(' ');

    // Example: "INFO" becomes "[INFO   ]", and thread 5 becomes "[5  ]"; longer values are not
    // cut.
    appendFixedLevel(log, logRecord.getLevel().getName());
    appendFixedThreadId(log);    
    log.append(' ');
    appendShortenedLoggerName(log, logRecord.getLoggerName());
    log.append(" | ");
    log.append(formatMessage(logRecord));
    log.append(lineSeparator);
    if (logRecord.getThrown() != null) {
      try {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        logRecord.getThrown().printStackTrace(pw);
        pw.close();
        log.append(sw.toString());
      } catch (Exception ex) {
      }
    }
    return log.toString();
  }

  private static void appendFixedLevel(StringBuilder log, String levelName) {
      log.append('[');
      log.append(levelName);
      for (int i = levelName.length(); i < 7; i++)
          log.append(' ');
      log.append(']');
  }

  private static void appendFixedThreadId(StringBuilder log) {
      log.append('[');
      int length = log.length();
      log.append(Thread.currentThread().getId());
      // Counts the digits just appended, so padding brings the id to at least 3 characters.
      length = log.length() - length;
      for (int i = length; i < 3; i++)
          log.append(' ');
      log.append(']');
  }
  
  private static void appendShortenedLoggerName(StringBuilder log, String loggerName) {

      // A null logger name adds nothing between the thread id and the "|" separator.
      if (loggerName != null) {

          String[] abbrevArray = shortenedLoggerNameCache.get(loggerName);

          if (abbrevArray == null) {

              abbrevArray = QUOTED_PERIOD.split(loggerName, 0);
              shortenedLoggerNameCache.putIfAbsent(loggerName, abbrevArray);
          }

          // Example: "com.obneno.trademax.Foo" becomes "c.o.t.Foo".
          for (int i = 0; i < abbrevArray.length-1; i++) {

              log.append(abbrevArray[i].charAt(0));
              log.append(".");
          }
          log.append(abbrevArray[abbrevArray.length-1]);
      }
  }
  /**
   * Split results are cached per logger name and shared across all formatters; putIfAbsent keeps
   * the first array stored.
   */
  private static ConcurrentMap <String,String[]> shortenedLoggerNameCache = new ConcurrentHashMap<String,String[]>();
}
