/*
 * An empty class; the view models only hold an instance of it.
 */
package f1

class PreferenceStorage
