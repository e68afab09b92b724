package lib;

import java.util.Vector;

/**
 * Base of Static: holds the vector of registered class ids, and re-initialises or clears the static
 * state of every registered class through the subclass's dispatch by id.
 */
public abstract class Stack {
	protected Vector ids;

	protected Stack( Vector ids ){
		this.ids = ids;
	}
	public abstract void cinitclones( int id );
	public abstract void clears( int id );
}
