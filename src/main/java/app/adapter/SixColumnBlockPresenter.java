/*
 * Uses three columns for the upper row and six for the lower.
 */
package app.adapter;

public class SixColumnBlockPresenter extends BlockBPresenter {

    public SixColumnBlockPresenter() {
        secondRowColumns = 6;
        firstRowColumns = 3;
    }
}
