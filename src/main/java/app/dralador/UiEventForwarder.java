/*
 * Forwards phone-number events from PhoneNumberViewModel to a MessageViewModel. An added or
 * changed number first starts the view model's async peer account update. That event, and any
 * removal, then goes to the view model's UiEventAdapter if one is set.
 */
package app.dralador;

/**
 * UI Event Forwarder
 *
 */
public class UiEventForwarder implements PhoneNumberViewModel.PhoneNumberListener {

    public final MessageViewModel viewModel;

    public UiEventForwarder(MessageViewModel messageViewModel) {
        this.viewModel = messageViewModel;
    }

    @Override
    public void onPhoneNumberRemoved() {
        // The adapter is looked up on every call, so one set later by setUiEvent is used; while it
        // is null, removal has no effect.
        if (MessageViewModel.getUiEvent(this.viewModel) != null) {
            MessageViewModel.getUiEvent(this.viewModel).onPhoneNumberRemoved();
        }
    }

    @Override
    public void onPhoneNumberAdded(String phoneNumber) {
        MessageViewModel.forwardPeerAccountUpdate(this.viewModel, phoneNumber);
        if (MessageViewModel.getUiEvent(this.viewModel) != null) {
            MessageViewModel.getUiEvent(this.viewModel).onPhoneNumberAdded(phoneNumber);
        }
    }

    @Override
    public void onPhoneNumberChanged(String phoneNumber) {
        MessageViewModel.forwardPeerAccountUpdate(this.viewModel, phoneNumber);
        if (MessageViewModel.getUiEvent(this.viewModel) != null) {
            MessageViewModel.getUiEvent(this.viewModel).onPhoneNumberChanged(phoneNumber);
        }
    }
}
