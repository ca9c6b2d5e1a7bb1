/*
 * Pairs one question with its answer; the constructor sets both and the two getters return them
 * unchanged.
 */
package com.zalbevan.NAROSeedAccessInformation;

/**
 * One frequently asked question and its answer.
 */
public class FAQ {

    String question, answer;

    public FAQ(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
