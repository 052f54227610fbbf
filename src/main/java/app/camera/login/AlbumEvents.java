/*
 * Holds the album screen's named event channels, one AliasLiveData per action, plus a plain
 * selectMode flag. Three getters return changeSelectModeEvent, selectMode and showDeleteEvent
 * under other names, so two names reach one object and a post through either is seen by observers
 * of both. clear() is overridden with an empty body, so calling it here does nothing.
 */
package app.camera.login;

import app.liveevent.AliasLiveData;

import app.ui.base.ErrorViewModel;

public final class AlbumEvents extends ErrorViewModel {

    /**
     * Each channel gets its own name and the same second argument 2; being final, each channel
     * lives as long as this object.
     */
    public final AliasLiveData selectFolderEvent = new AliasLiveData("selectFolder", 2);
    public final AliasLiveData showDeleteEvent = new AliasLiveData("showDelete", 2);
    public final AliasLiveData albumListEvent = new AliasLiveData("albumList", 2);
    public final AliasLiveData changeSelectModeEvent = new AliasLiveData("changeSelectMode", 2);
    public final AliasLiveData deleteEvent = new AliasLiveData("delete", 2);
    public final AliasLiveData deleteRecoverEvent = new AliasLiveData("deleteRecover", 2);
    public final AliasLiveData recoverEvent = new AliasLiveData("recover", 2);
    public final AliasLiveData countEvent = new AliasLiveData("count", 2);
    public final AliasLiveData refreshDeletedCountEvent = new AliasLiveData("refreshDeletedCount", 2);
    public final AliasLiveData shareEvent = new AliasLiveData("share", 2);

    /**
     * Plain field, not an event: changing it notifies no observer, and isEditMode returns it as
     * is.
     */
    public boolean selectMode;

    /** changeSelectModeEvent under the name ClickDispatcher (case 28) uses. */
    public final AliasLiveData getEditModeEvent() {
        return changeSelectModeEvent;
    }

    /** selectMode under the name ClickDispatcher (case 28) reads. */
    public final boolean isEditMode() {
        return selectMode;
    }

    /** The trash entry's event (showDeleteEvent), under the name ClickDispatcher's last case sets. */
    public final AliasLiveData getOpenEvent() {
        return showDeleteEvent;
    }

    public AlbumEvents() {
    }

    /**
     * Empty override: the superclass body is not called.
     */
    @Override
    public final void clear() {
    }
}
