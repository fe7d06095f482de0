/*
 * Plain mutable holder for three labels and a DeviceCard, without behaviour.
 */
package app.card;

public class CardDraft {
    public String primaryLabel;

    public String secondaryLabel;

    public String tertiaryLabel;

    public DeviceCard card;
}
