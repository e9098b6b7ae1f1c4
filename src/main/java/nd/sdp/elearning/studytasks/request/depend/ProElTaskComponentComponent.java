package nd.sdp.elearning.studytasks.request.depend;

import javax.inject.Singleton;

import dagger.Component;

/** The Dagger component of the task module: it hands the service manager and the pages the REST APIs. */
@Singleton
@Component(modules = ElTaskComponentDataModule.class)
public interface ProElTaskComponentComponent extends ElTaskComponentManagerComponent {
}
