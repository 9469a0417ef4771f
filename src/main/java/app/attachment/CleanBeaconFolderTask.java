/*
 * Coroutine body that makes sure a "beacon/" subfolder exists under the given folder, empties it
 * and returns it as a File. invoke and create each make a new instance bound to the given scope
 * and continuation, so every run starts with its own state. invoke then runs the body at once.
 */
package app.attachment;

import app.util.ApiHelper;

import g.x.d;
import g.z.b.p_2;

import i.a.b0;

import java.io.File;

import kotlin.Unit;

@g.x.j.a.e(c = "com.melvinia.beacon.internal.presentation.common.FileSystem$cleanUpBeaconFolder$2", f = "FileSystem.kt", l = {}, m = "invokeSuspend")
public final class CleanBeaconFolderTask extends g.x.j.a.i_2 implements p_2<b0, d<? super File>, Object> {
    public final File $folder;
    public b0 p$;

    public CleanBeaconFolderTask(File folder, d completion) {
        super(2, completion);
        this.$folder = folder;
    }

    @Override // g.z.b.p_2
    public final Object invoke(b0 scope, d<? super File> completion) {
        d<? super File> continuation = completion;
        g.z.c.i_2.e(continuation, "completion");
        CleanBeaconFolderTask cleanBeaconFolderTask = new CleanBeaconFolderTask(this.$folder, continuation);
        cleanBeaconFolderTask.p$ = scope;
        return cleanBeaconFolderTask.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final d<Unit> create(Object value, d<?> completion) {
        g.z.c.i_2.e(completion, "completion");
        CleanBeaconFolderTask cleanBeaconFolderTask = new CleanBeaconFolderTask(this.$folder, completion);
        cleanBeaconFolderTask.p$ = (b0) value;
        return (d<Unit>) (d) cleanBeaconFolderTask;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The incoming result is checked before any file work begins.
        ApiHelper.throwOnFailure(result);
        File file = new File(this.$folder, "beacon/");
        // The boolean result is ignored, so an existing folder is simply reused.
        file.mkdir();
        // listFiles() returns null when the path is not a readable directory, for example if mkdir
        // failed, and then the loop is skipped.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                // delete() removes only files and empty subfolders. A subfolder with content
                // stays, and failed deletes are ignored.
                child.delete();
            }
        }
        return file;
    }
}
