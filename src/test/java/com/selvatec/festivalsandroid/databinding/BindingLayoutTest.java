/*
 * Inflates the lineup item layout through data binding with no activity, binds an Artist and
 * checks that its name reaches the content text view.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Artist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutTest {
    @Test
    public void inflatedBindingShowsItsVariable() {
        FragmentLineupItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.fragment_lineup_item, null, false);
        Artist artist = new Artist();
        artist.name = "Los Soles";
        // Binds through the generic variable call; the assert below shows whether the binding took
        // the value.
        binding.setVariable(1, artist);
        // Applies the binding at once; otherwise the text would be set only on the next frame.
        binding.executePendingBindings();

        assertEquals("Los Soles", binding.content.getText().toString());
    }
}
