/*
 * A RuntimeException that holds a list of failures, as thrown when several shutdown listeners
 * fail. It has no message or single cause of its own. Its stack trace output prints its own trace
 * and then each held failure's trace to the same destination.
 */
package com.obneno.trademax.common.lifecycle;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A special case of {@link RuntimeException} that contains multiple cause exceptions.
 */
public class UmbrelaException extends RuntimeException {

  private final List<? extends Throwable> causes;

  public UmbrelaException(List<? extends Throwable> causes) {
    // Copies the list into an unmodifiable one, so later changes to the caller's list are not
    // seen, and a null list stays null.
    this.causes = (causes != null ? Collections.unmodifiableList(new ArrayList<Throwable>(causes)) : null);
  }

  /**
   * May return null when the exception was built with null.
   */
  public List<? extends Throwable> getCauses() {
    return causes;
  }

  ////////////////////////
  // STACK TRACE HACK
  ////////////////////////

  @Override
  public void printStackTrace() {
    super.printStackTrace();
    // The null check matches the constructor keeping a null list.
    if (causes != null) {
      for (Throwable cause : causes) {
        cause.printStackTrace();
      }
    }
  }

  @Override
  public void printStackTrace(PrintStream printStream) {
    super.printStackTrace(printStream);
    if (causes != null) {
      for (Throwable cause : causes) {
        cause.printStackTrace(printStream);
      }
    }
  }

  @Override
  public void printStackTrace(PrintWriter printWriter) {
    super.printStackTrace(printWriter);
    if (causes != null) {
      for (Throwable cause : causes) {
        cause.printStackTrace(printWriter);
      }
    }
  }

}
