import javax.swing.JPanel;

/**
 * A panel of the sidebar course list that keeps the course it shows, so a click on it can reach
 * that course.
 */
@SuppressWarnings("serial")
public class CourseReferencePanel extends JPanel {
	/**
	 * The course this panel shows; null until setCourse is called.
	 */
	private Course course;

	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}
}
