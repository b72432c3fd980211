// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): an ad that the SDK reports on.
package com.startapp.android.publish;

public class Ad {
}
