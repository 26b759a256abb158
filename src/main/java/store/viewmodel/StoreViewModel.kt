package store.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import store.Store
import store.createStore as createScopedStore

/**
 * A store that lives as long as this view model: its intents run in the view model's scope.
 */
fun <STATE : Any, SIDE_EFFECT : Any> ViewModel.createStore(
    initialState: STATE,
    settings: Store.Settings = Store.Settings(),
    onCreate: ((STATE) -> Unit)? = null,
): Store<STATE, SIDE_EFFECT> = viewModelScope.createScopedStore(initialState, settings, onCreate)
