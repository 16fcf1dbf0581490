// Stand-in for NBZxing's Result (NBZxing is not served here): the text of a decoded code.
package com.ailiwean.core;

public class Result {

    private final String text;

    public Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
