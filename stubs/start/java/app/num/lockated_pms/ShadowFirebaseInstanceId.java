package app.num.lockated_pms;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Firebase's instance-id server, a host these machines lack: FirebaseInstanceId
 * answers one id and push token per installation (kept in the app's storage, as Firebase keeps its
 * own), through getToken() and the getInstanceId() task's callbacks. Registered for every test and
 * the start runner in robolectric.properties.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
    @Implementation
    protected String getId() {
        return stored("id", UUID.randomUUID().toString());
    }

    @Implementation
    protected String getToken() {
        return stored("token", getId() + ":" + UUID.randomUUID());
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        String id = getId();
        String token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private static String stored(String key, String fresh) {
        SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("stub_instance_id", Context.MODE_PRIVATE);
        if (!store.contains(key)) {
            store.edit().putString(key, fresh).commit();
        }
        return store.getString(key, null);
    }
}
