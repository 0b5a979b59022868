package io.bridarel.util.downstream;

/**
 * One action pushed downstream (GCM): dahId picks the handler in DownstreamActionProcessor
 * (1 push notification, 2 conversation user inputs, 3 conversation), data is its JSON string.
 */
public class DownstreamActionDetail {
    private int dahId;
    private String data;

    public int getDahId() {
        return dahId;
    }

    public void setDahId(int dahId) {
        this.dahId = dahId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
