package comm.mscbas.hdmusicplayerclearsound.utils;

import de.mrapp.android.validation.validators.AbstractValidator;

import java.util.List;

/**
 * Rejects a playlist name that is already in the given list of names (read at each validation).
 */
public class HDPlaylistValidator extends AbstractValidator<CharSequence> {
    private final List<String> names;

    public HDPlaylistValidator(List<String> names, String errorMessage) {
        super(errorMessage);
        this.names = names;
    }

    @Override
    public boolean validate(CharSequence value) {
        return !names.contains(value.toString());
    }
}
