/*
 * Holds a Context and the Intent to start with it, kept in StartPage2MockCmpStack under a key. Its
 * private fields are written only by Builder.build, which copies the builder's values into a new
 * object; StackObject has no setters, and a value left unset stays null.
 */
package com.nd.library.start2cmp.router;

import android.content.Context;
import android.content.Intent;

public class StackObject {

  private Context context;
  private Intent intent;

  public Context getContext() {
    return context;
  }

  public Intent getIntent() {
    return intent;
  }

  public static final class Builder {
    private Context context;
    private Intent intent;

    private Builder() {
    }

    public static Builder aStackObject() {
      return new Builder();
    }

    public Builder withContext(Context context) {
      this.context = context;
      return this;
    }

    public Builder withIntent(Intent intent) {
      this.intent = intent;
      return this;
    }

    public StackObject build() {
      StackObject stackObject = new StackObject();
      stackObject.context = this.context;
      stackObject.intent = this.intent;
      return stackObject;
    }
  }
}
