package com.obneno.trademax.common.logging;

import java.util.logging.ConsoleHandler;

/**
 * A console handler that sends records to standard output.
 */
public class SystemOutConsoleHandler extends ConsoleHandler {

  public SystemOutConsoleHandler() {
      setOutputStream(System.out);
  }
}
