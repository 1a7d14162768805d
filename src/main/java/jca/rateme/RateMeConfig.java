/*
 * Holds the rating dialog's title and button texts, with French defaults, plus its display period.
 * RateMeDialogFragment.init copies the texts, and the period is passed to RateMeHelper.
 */
package jca.rateme;

public class RateMeConfig {

    private String title = "Evaluer l'application ?";
    private String okText = "ok";
    private String noText = "non";
    private String laterText = "plus tard";
    /**
     * The prompt is offered when the launch count is a multiple of this. A value of 0 makes
     * RateMeHelper's modulo throw ArithmeticException.
     */
    private int period = 5;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOkText() {
        return okText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public String getNoText() {
        return noText;
    }

    public void setNoText(String noText) {
        this.noText = noText;
    }

    public String getLaterText() {
        return laterText;
    }

    public void setLaterText(String laterText) {
        this.laterText = laterText;
    }
}
