/*
 * A marker interface that gives implementers Koin component access and adds no members.
 */
package app.di;

import org.koin.core.KoinComponent;

public interface DependencyComponent extends KoinComponent {
    
}
