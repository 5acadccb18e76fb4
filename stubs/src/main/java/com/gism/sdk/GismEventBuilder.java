// Stand-in written for this project for the outside package com.gism.sdk (UC ad tracking); not the real library.
package com.gism.sdk;

/** Builds the events for GismSDK.onEvent; this stand-in keeps none of their values. */
public class GismEventBuilder {

    private GismEventBuilder() {
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder();
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder();
    }

    public static GismEventBuilder onUpgradeEvent() {
        return new GismEventBuilder();
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder();
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return this;
    }

    public GismEventBuilder registerType(String type) {
        return this;
    }

    public GismEventBuilder level(int level) {
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return this;
    }

    public GismEventBuilder payAmount(float amount) {
        return this;
    }

    public Event build() {
        return new Event();
    }

    /** A built event. */
    public static class Event {

        private Event() {
        }
    }
}
