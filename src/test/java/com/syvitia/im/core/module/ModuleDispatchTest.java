/*
 * Registers ContactDelegate adapters of two kinds into one ManagerModule, one of them twice, then
 * dispatches an EntityTask typed for AccountAdapter. Delivery is posted to the main looper, so the
 * test drains it before checking. Only the two AccountAdapter instances may be reached, each once,
 * in the order they were first added; the ProgressAdapter instances must be skipped.
 */
package com.syvitia.im.core.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.account.AccountAdapter;
import com.syvitia.im.core.listeners.contact.ProgressAdapter;
import com.syvitia.im.core.task.EntityTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A module's event reaches, on the main thread, each of its delegates of the task's type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleDispatchTest {

    @Test
    public void aTaskReachesTheDelegatesOfItsTypeAndSkipsTheOthers() {
        final List<Object> reached = new ArrayList<>();
        ManagerModule<ContactDelegate> module = new ManagerModule<>();
        AccountAdapter first = new AccountAdapter();
        AccountAdapter second = new AccountAdapter();
        module.addModule(new ProgressAdapter());
        module.addModule(first);
        module.addModule(new ProgressAdapter());
        module.addModule(second);
        // Adding first a second time must not deliver to it twice; the expected list holds it
        // once.
        module.addModule(first);

        module.dispatch((EntityTask) new EntityTask<AccountAdapter>() {
            @Override
            public void handleItem(AccountAdapter item) {
                reached.add(item);
            }
        });
        // Without draining the main looper the posted delivery would not have run yet and reached
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> expected = new ArrayList<>();
        expected.add(first);
        expected.add(second);
        assertEquals(expected, reached);
    }
}
