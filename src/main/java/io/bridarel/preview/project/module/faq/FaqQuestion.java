/*
 * One FAQ entry: the question, a concise answer and a full answer, all plain strings with no
 * checks.
 */
package io.bridarel.preview.project.module.faq;

public class FaqQuestion {

    protected String question;
    protected String conciseAnswer;
    protected String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getConciseAnswer() {
        return conciseAnswer;
    }

    public void setConciseAnswer(String conciseAnswer) {
        this.conciseAnswer = conciseAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
