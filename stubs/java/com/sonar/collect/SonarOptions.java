package com.sonar.collect;

/** Stand-in for the options of the SDK's "son" component (missing from the fragment). */
public class SonarOptions {
    public boolean locationEnabled;
    public boolean predictionEnabled;
    public boolean trackingEnabled;

    public SonarOptions(SonManager manager) {
    }
}
