/*
 * Unchanging row value holding the question and answer display text and the topic id that deletes
 * act on; callers in this package also read the fields directly.
 */
package com.tellenix.func.topic.wrongset_collection;

class WrongTopicItem {
    final String questionText;
    final String answerText;
    final int topicId;

    WrongTopicItem(String questionText, String answerText, int topicId) {
        this.questionText = questionText;
        this.answerText = answerText;
        this.topicId = topicId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getQuestionText() {
        return questionText;
    }

    public int getTopicId() {
        return topicId;
    }
}
