// Stand-in for the AdBuddiz ad SDK's log level (outside service, not rebuilt).
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizLogLevel {
    Info
}
