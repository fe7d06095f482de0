/*
 * Uses four columns for both the upper and the lower row.
 */
package app.adapter;

public class FourColumnBlockPresenter extends BlockBPresenter {

    public FourColumnBlockPresenter() {
        secondRowColumns = 4;
        firstRowColumns = 4;
    }
}
